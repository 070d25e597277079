/*
 * Shows a notification screen that hosts a MemberTabsFragment inside a data-bound layout. onCreate
 * inflates the layout, wires the toolbar and then calls switchFragment with the fixed tag
 * "notification_main". switchFragment first hides every fragment the manager holds, then either
 * adds the given fragment under that tag or shows the one already registered. The activity is
 * subscribed to the default EventBus between onStart and onStop, so onEvent can flash the
 * animation view only while the screen is started.
 */
package com.valdavel.womanbig.ui.activity.mynotification;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.binding.AbstractFrameBinding;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.ui.member.MemberTabsFragment;
import com.valdavel.womanbig.ui.activity.BaseActivity;
import com.valdavel.womanbig.util.ToastView;

import de.greenrobot.event.EventBus;

public class MainNotificationActivity extends BaseActivity {

    private Fragment currentFragment;
    private String tag = getClass().getSimpleName();
    private AbstractFrameBinding binding;

    /**
     * Sets up the shared toolbar: the back button closes the activity and the title comes from a
     * string resource.
     */
    private void initViews() {
        binding.toolbarBinding.backButton.setOnClickListener(this::onBackClick);
        binding.toolbarBinding.setTitle(getString(R.string.str_my_notifications));
        binding.toolbarBinding.setMode("");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void switchFragment(String fragmentTag, Fragment fragmentClass) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hide all fragments

        try {
            // Every existing fragment is hidden in the same transaction before the target is
            // shown, so only one stays visible; an exception while hiding is swallowed so the
            // switch still goes ahead.
            if (manager.getFragments() != null && manager.getFragments().size() != 0) {
                for (Fragment fragment : manager.getFragments()) {
                    fragment.setUserVisibleHint(false);
                    transaction.hide(fragment);
                }
            }
        }catch (Exception e){
            // nothing to do
        }

        // A fragment already registered under this tag is reused and the passed instance is
        // dropped; only when the tag is unknown is the new instance added.
        currentFragment = manager.findFragmentByTag(fragmentTag);

        if (currentFragment == null) {
            currentFragment = fragmentClass;
            // Adding with the tag is what lets a later call with the same tag find and re-show
            // this fragment.
            transaction.add(R.id.fragment_container, fragmentClass, fragmentTag);
            transaction.commit();
        } else {
            currentFragment.setUserVisibleHint(true);
            transaction.show(currentFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_main_notification);
        initViews();
        switchFragment("notification_main", new MemberTabsFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastView.reset();
    }

    public void onEvent(EventData event) {
        switch (event.getType()) {

            case showAnimation: {
                // The payload is unboxed as a boolean, so a null or non-Boolean payload throws
                // here.
                if ((boolean) event.getPayload()) {
                    flashView(binding.animationView);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard keeps the activity from being registered twice on the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
