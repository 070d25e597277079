/*
 * Checks that FragmentScopedValue keeps its value while its fragment is detached and reattached,
 * and gives null after the host activity is destroyed.
 */
package com.valdavel.womanbig.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentScopedValueTest {
    @Test
    public void valueOutlivesTheViewAndIsDroppedWithTheFragment() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        // The fragment is added by tag only, with no container. commitNow applies the add before
        // the holder is created.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        Object adapter = new Object();
        FragmentScopedValue<Object> holder = new FragmentScopedValue<>(fragment, adapter);

        // Detaching and reattaching runs the fragment through its detach cycle without destroying
        // it, so the value must survive.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertSame(adapter, holder.getValue());

        // Destroying the activity destroys its fragment, after which the holder must have dropped
        // the value.
        controller.pause().stop().destroy();
        assertNull(holder.getValue());
    }
}
