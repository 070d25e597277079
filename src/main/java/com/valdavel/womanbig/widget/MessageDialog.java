/*
 * Builds a dialog with a title and message, an optional image and two footer buttons whose click
 * handlers the caller provides. setPositiveButton and setNegativeButton must be called before the
 * first show, because onCreate copies the stored listeners onto the buttons once and later calls
 * do not reach an already created dialog. The image loads only when the URL is non-empty and
 * recognised as an image.
 */
package com.valdavel.womanbig.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.binding.ButtonBarBinding;
import com.valdavel.womanbig.util.MediaTypeUtil;
import com.valdavel.womanbig.viewmodel.ImageLoader;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private ButtonBarBinding binding;
    private String imageUrl;
    private String title;
    private String message;

    public MessageDialog(Context context, String imageUrl, String title, String message) {
        super(context);
        this.imageUrl = imageUrl;
        this.title = title;
        this.message = message;
        // Has to come before setContentView, which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_bigpic, null, false);
        setContentView(binding.getRoot());

        // The dialog spans the full screen width and is only as tall as its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        // title goes into the subtitle view and message into the title view.
        binding.subtitle.setText(title);
        binding.title.setText(message);
        binding.footer.setVisibility(View.VISIBLE);
        binding.rightButton.setOnClickListener(positiveListener);
        binding.leftButton.setOnClickListener(negativeListener);
        // Badge taps reach onClick, whose body is empty, so they have no effect.
        binding.badge.setOnClickListener(this);


        // When the check fails, the icon keeps the visibility set in the layout.
        if (!MediaTypeUtil.isEmpty(imageUrl) && MediaTypeUtil.isImage(imageUrl)) {
            binding.icon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(binding.icon, imageUrl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
