package com.valdavel.womanbig.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideRequestsTest {
    @Test
    public void glideHandsOutTheAppsRequestClasses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        GlideRequests requests = GlideUtil.getGlideRequests(activity);

        assertTrue(requests.load("https://127.0.0.1/banner.png").circleCrop().noAnimation() instanceof ImageRequest);
    }
}
