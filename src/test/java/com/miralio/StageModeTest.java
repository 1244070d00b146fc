/*
 * Tests stage mode, where an app code typed on the stage screen, or stored beforehand, picks which
 * app's data is loaded and shown. Every test starts from the default server data and turns the
 * static stageMode flag on. tearDown turns the flag off, so later test classes in the same JVM run
 * in normal mode. Each step launches the intent captured by AppRun.nextStarted, so a screen opens
 * only after the previous one asked for it.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;

import com.miralio.activities.StageSplashActivity;
import com.miralio.activities.aveMainListView;
import com.miralio.activities.aveNavigationActivity;
import com.miralio.activities.aveStageView;
import com.miralio.mobi6277490940.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StageModeTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
        MiraLioApplication.stageMode = true;
    }

    @After
    public void tearDown() {
        MiraLioApplication.stageMode = false;
    }

    /**
     * Starts the stage screen with no intent, types the code into app_code and presses login. It
     * returns the stage activity so callers can wait for what it starts or toasts.
     */
    private static Activity connect(String code) throws Exception {
        Activity stage = AppRun.start(aveStageView.class, null);
        ((EditText) stage.findViewById(R.id.app_code)).setText(code);
        stage.findViewById(R.id.login_button).performClick();
        return stage;
    }

    @Test
    public void appCodeOpensThatAppsSplashAndNavigation() throws Exception {
        // The typed code demo42 leads to the stage splash. The stored username becomes stageapp
        // while the app code stays as typed.
        Intent splash = AppRun.nextStarted(connect("demo42"), 10000);
        assertEquals(StageSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("stageapp", MiraLioApplication.getUsername());
        assertEquals("demo42", MiraLioApplication.getAppCode());

        // The splash, launched from its captured intent, must ask for the navigation screen within
        // ten seconds. That grid then shows the News and Call us items.
        Intent nav = AppRun.nextStarted(AppRun.launch(splash), 10000);
        assertEquals(aveNavigationActivity.class.getName(), nav.getComponent().getClassName());
        Activity grid = AppRun.launch(nav);
        assertTrue(AppRun.texts(grid.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("News", "Call us")));
    }

    @Test
    public void storedCodeConnectsByItselfAndAFailedDownloadOpensNothing() throws Exception {
        // A code saved before the stage screen opens makes it connect with no typing. The start
        // intent carries an empty JSON object as localObj.
        new MiraLioApplication().setAppCode("demo42");
        Activity stage = AppRun.start(aveStageView.class, new Intent().putExtra("localObj", "{}"));
        assertEquals(StageSplashActivity.class.getName(), AppRun.nextStarted(stage, 10000).getComponent().getClassName());

        // The temporary folder holds only a code list pairing HALF with halfapp and a halfapp file
        // copied from stageapp's. It is listed before the default folder in the colon-separated
        // data list.
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("stage");
        java.nio.file.Files.write(data.resolve("appcodes.txt"), "HALF halfapp\n".getBytes("UTF-8"));
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/data/stageapp.json"), data.resolve("halfapp.json"));
        AppRun.begin(data + ":" + AppRun.DATA);
        Activity half = connect("half");
        // The failure is reported only as the common_error toast; waitFor is true once the latest
        // toast matches within ten seconds.
        assertTrue(AppRun.waitFor(() -> half.getString(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The short settle gives any late start time to be recorded before the check that none
        // happened.
        AppRun.settle(300);
        assertNull(org.robolectric.Shadows.shadowOf(half).getNextStartedActivity());
    }

    @Test
    public void stageSplashWithoutANumericNavigationTypeEndsQuietly() throws Exception {
        // The splash gets stageapp's data and navigation, but the navigation type is replaced by
        // the non-numeric grid. It must then finish without starting any screen.
        String live = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/stageapp.json")), "UTF-8");
        String nav = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/aveNavigation_stageapp.json")), "UTF-8");
        Activity splash = AppRun.start(StageSplashActivity.class, new Intent().putExtra("liveObj", live).putExtra("introObj", "{}")
                .putExtra("navObj", new org.json.JSONObject(nav).put("type", "grid").toString()));
        assertTrue(AppRun.waitFor(splash::isFinishing, 15000));
        assertNull(org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void wrongAppCodeIsRefused() throws Exception {
        connect("nope");
        // An unknown code is refused with this fixed English toast rather than a string resource.
        assertTrue(AppRun.waitFor(() -> "Please check your app code.".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void refreshButtonReloadsTheScreenFromTheServer() throws Exception {
        Activity list = AppRun.start(aveMainListView.class, ListScreenTest.screen(aveMainListView.class, 110));
        ImageButton refresh = (ImageButton) AppRun.viewWithDescription(list.getWindow().getDecorView(), "Refresh");
        assertNotNull(refresh);
        refresh.performClick();
        // Refresh restarts the same screen class with screenId 110 and a jObj that includes
        // Weather, and finishes the current list.
        Intent reload = AppRun.nextStarted(list, 5000);
        assertEquals(aveMainListView.class.getName(), reload.getComponent().getClassName());
        assertEquals(110, reload.getIntExtra("screenId", 0));
        assertTrue(reload.getStringExtra("jObj").contains("Weather"));
        assertTrue(list.isFinishing());
    }
}
