package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.miralio.activities.SplashActivity;
import com.miralio.activities.aveNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    @Test
    public void firstLaunchOpensTheServedGridNavigation() throws Exception {
        Activity splash = AppRun.start(SplashActivity.class, null);
        Intent next = AppRun.nextStarted(splash, 15000);
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("localObj"), next.getStringExtra("localObj").contains("2024-06-01"));

        Activity grid = AppRun.launch(next);
        assertTrue(AppRun.texts(grid.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("News", "Web", "Call us", "Music")));
    }
}
