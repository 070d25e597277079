package com.valdavel.womanbig.browse;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.home.tab.HomeFragment;

/** Hosts HomeFragment in R.id.container as WomanBigActivity's home tab does. */
public class HomeHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment(), "featured").commitNow();
    }
}
