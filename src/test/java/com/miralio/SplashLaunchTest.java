/*
 * Checks how the splash screen ends. On a first launch it starts the grid navigation with the
 * served document. With a configuration lacking GATrackingId and a navigation whose type is not
 * numeric, it finishes without starting anything. The second test writes its configuration to a
 * temp directory listed ahead of the default data, and its navigation document into the app's own
 * files.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.miralio.activities.SplashActivity;
import com.miralio.activities.aveNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    @Test
    public void firstLaunchOpensTheServedGridNavigation() throws Exception {
        Activity splash = AppRun.start(SplashActivity.class, null);
        // Up to 15000 ms is allowed, because the splash loads its configuration and navigation
        // before moving on.
        Intent next = AppRun.nextStarted(splash, 15000);
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        // The document must contain a marker string, and the whole document is printed as the
        // message if the check fails.
        assertTrue(next.getStringExtra("localObj"), next.getStringExtra("localObj").contains("2024-06-01"));

        Activity grid = AppRun.launch(next);
        assertTrue(AppRun.texts(grid.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("News", "Web", "Call us", "Music")));
    }

    @Test
    public void configurationWithoutTrackerAndNavigationWithoutNumericTypeEndTheSplashQuietly() throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("splash");
        // The bundled assets are read from the source tree and then altered, not used as they are.
        org.json.JSONObject config = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/Files/demoapp.json")), "UTF-8"));
        config.remove("GATrackingId");
        org.json.JSONObject nav = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/Files/aveNavigation_demoapp.json")), "UTF-8"));
        java.nio.file.Files.write(data.resolve("demoapp.json"), config.toString().getBytes("UTF-8"));
        // The navigation copy keeps the asset's file name, but its type is replaced by the text
        // grid, so it has no numeric type.
        java.nio.file.Files.write(RuntimeEnvironment.getApplication().getFileStreamPath("aveNavigation_demoapp.json").toPath(), nav.put("type", "grid").toString().getBytes("UTF-8"));
        AppRun.begin(data + ":" + AppRun.DATA);
        Activity splash = AppRun.start(SplashActivity.class, null);
        // The splash must end on its own and start no other screen.
        assertTrue(AppRun.waitFor(splash::isFinishing, 15000));
        assertNull(org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
