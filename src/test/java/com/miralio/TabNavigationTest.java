/*
 * Tests the main screen in tab-menu mode, built from the tabs navigation data. Robolectric runs
 * the host tab classes as shadows, so tabs host real activities. HostLocalActivityManager.current
 * is the activity of the selected tab. setUp lists the tabs folder before the default data and
 * starts MainActivity before every test.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.miralio.activities.MainActivity;
import com.miralio.activities.UserLogin;
import com.miralio.activities.aveMainListView;
import com.miralio.activities.aveWebView;
import com.miralio.host.HostLocalActivityManager;
import com.miralio.host.HostTabActivity;
import com.miralio.host.HostTabHost;
import com.miralio.host.HostTabSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTabActivity.class, HostTabHost.class, HostTabSpec.class, HostLocalActivityManager.class})
public class TabNavigationTest {
    private Activity tabs;

    @Before
    public void setUp() throws Exception {
        AppRun.begin("stubs/server/tabs:" + AppRun.DATA);
        tabs = AppRun.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void tabsShowTheirScreens() throws Exception {
        // The tab bar shows every navigation title. The first tab hosts the list screen, whose
        // texts include More.
        assertTrue(AppRun.texts(tabs.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("News", "Web", "Call us", "Weather")));
        assertEquals(aveMainListView.class, HostLocalActivityManager.current.getClass());
        assertTrue(AppRun.texts(HostLocalActivityManager.current.getWindow().getDecorView()).contains("More"));

        // waitFor's result is not checked here; if the web tab never appears, the next assertion
        // fails instead.
        AppRun.tap(tabs.getWindow().getDecorView(), "Web");
        AppRun.waitFor(() -> HostLocalActivityManager.current instanceof aveWebView, 5000);
        assertTrue(HostLocalActivityManager.current.getIntent().getStringExtra("jObj").contains("welcome.html"));

        AppRun.tap(tabs.getWindow().getDecorView(), "Call us");
        // The phone tab hosts no screen; the main activity starts a dial intent instead.
        Intent dial = AppRun.nextStarted(tabs, 5000);
        assertEquals("tel:+905551234567", dial.getDataString());

        // A MESSAGE_ACTION broadcast limited to the app's package is shown as a toast of its
        // message extra.
        tabs.sendBroadcast(new Intent(MainActivity.MESSAGE_ACTION).setPackage(tabs.getPackageName()).putExtra("message", "Hello tabs"));
        assertTrue(AppRun.waitFor(() -> "Hello tabs".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    @Test
    public void skippedItemAndUntaggedTitleLeaveTheOtherTabsWhole() throws Exception {
        // A copy of the tab navigation changes the first aveMainListView item to a screen type
        // that does not exist and strips the tags from the Web title. The temporary folder is
        // listed first in the data list.
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("tabs");
        String nav = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/tabs/aveNavigation_demoapp.json")), "UTF-8");
        java.nio.file.Files.write(data.resolve("aveNavigation_demoapp.json"),
                nav.replaceFirst("2024-06-01", "2024-06-02").replaceFirst("aveMainListView", "aveNoSuchView").replace("Web<EN>Web<TR>", "Web").getBytes("UTF-8"));
        AppRun.begin(data + ":" + AppRun.DATA);
        Activity skipped = AppRun.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(AppRun.texts(skipped.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Web", "Call us")));
        // The unknown item is dropped, so the web tab becomes first and selected and still carries
        // its page.
        assertEquals(aveWebView.class, HostLocalActivityManager.current.getClass());
        assertTrue(HostLocalActivityManager.current.getIntent().getStringExtra("jObj").contains("welcome.html"));
        AppRun.tap(skipped.getWindow().getDecorView(), "Call us");
        assertEquals("tel:+905551234567", AppRun.nextStarted(skipped, 5000).getDataString());
    }

    @Test
    public void loginGatedTabOpensUserLogin() throws Exception {
        // Weather needs a login: its tab hosts UserLogin with the target type, screen id 117, and
        // classicMenu as the string true.
        AppRun.tap(tabs.getWindow().getDecorView(), "Weather");
        AppRun.waitFor(() -> HostLocalActivityManager.current instanceof UserLogin, 5000);
        Intent login = HostLocalActivityManager.current.getIntent();
        assertEquals("aveWeatherView", login.getStringExtra("screenType"));
        assertEquals(117, login.getIntExtra("screenId", 0));
        assertEquals("true", login.getStringExtra("classicMenu"));
    }
}
