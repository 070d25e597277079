/*
 * Base activity that the app's screens extend. It adds one helper that shows an image view, plays
 * the flash animation on it, and hides the view again after a fixed delay.
 */
package com.valdavel.womanbig.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 閃爍效果:顯示並播放動畫,600 毫秒後隱藏
     */
    public void flashView(final ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this,
                                                      R.anim.flash);
        imageView.startAnimation(anim);
        // The view is hidden 600 ms after the call, whatever the length of the animation. The
        // no-argument Handler binds to the calling thread's looper, so call this from the UI
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                imageView.setVisibility(View.GONE);
            }
        },
                            600);

    }


}
