/*
 * Covers the list screen and the call screen, opening them from locally loaded screen documents
 * and checking the intents their rows and buttons start. The static screen helper is also used by
 * the gallery, map, RSS and other tests to build a start intent from a screen id. The second test
 * runs the same malformed document once online and once after AppRun.offline. Nothing in the loop
 * undoes offline, so the online pass must come first.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miralio.activities.aveCallNowView;
import com.miralio.activities.aveMainListView;
import com.miralio.helpers.JsonDataLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    /**
     * Puts the id in screenId and the local document in jObj; if the loader returns null,
     * json.toString throws, so only ids that have local documents can be used.
     */
    static Intent screen(Class<?> cls, int id) {
        JSONObject json = new JsonDataLoader().getJSONFromLocalByID(RuntimeEnvironment.getApplication(), "" + id, true, true);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("screenId", id).putExtra("jObj", json.toString());
    }

    @Test
    public void rowsOpenTheirScreensWithTheirDocuments() throws Exception {
        Activity list = AppRun.start(aveMainListView.class, screen(aveMainListView.class, 101));
        View root = list.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).containsAll(java.util.Arrays.asList("Web page", "More", "Call us", "About")));
        // The About row shows no arrow; the row is reached through the parent of its title view.
        assertEquals(View.GONE, ((View) AppRun.viewWithText(root, "About").getParent()).findViewById(com.miralio.mobi6277490940.R.id.arrow_image).getVisibility());

        // Tapping More must open screen 110, another list, whose rows include Weather.
        assertTrue(AppRun.tap(root, "More"));
        Intent sub = AppRun.nextStarted(list, 5000);
        assertEquals(aveMainListView.class.getName(), sub.getComponent().getClassName());
        assertEquals(110, sub.getIntExtra("screenId", 0));
        Activity subList = AppRun.launch(sub);
        assertTrue(AppRun.texts(subList.getWindow().getDecorView()).contains("Weather"));
    }

    @Test
    public void textNullImagesAndUnknownScreenTypesKeepTheListWhole() throws Exception {
        for (boolean online : new boolean[] {true, false}) {
            JSONObject json = new JSONObject(screen(aveMainListView.class, 101).getStringExtra("jObj")).put("mainImageName", "null");
            // The first row, Web page, gets the text null as its image and a screen type no screen
            // handles.
            json.getJSONArray("tableItems").getJSONObject(0).put("imageName", "null").put("screenType", "aveNoSuchView");
            if (!online)
                AppRun.offline();
            Activity list = AppRun.start(aveMainListView.class, new Intent(RuntimeEnvironment.getApplication(), aveMainListView.class)
                    .putExtra("screenId", 101).putExtra("jObj", json.toString()));
            View root = list.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).containsAll(java.util.Arrays.asList("Web page", "More", "Call us", "About")));
            android.widget.ImageView header = (android.widget.ImageView) list.findViewById(com.miralio.mobi6277490940.R.id.content_img);
            // The header is either hidden or shows no image, since its image name is the text
            // null.
            assertTrue(!header.isShown() || header.getDrawable() == null);
            assertTrue(AppRun.tap(root, "Web page"));
            AppRun.settle(300);
            // Tapping the row with the unknown screen type must start nothing, online or offline.
            assertNull(shadowOf(list).getNextStartedActivity());
        }
    }

    @Test
    public void callButtonDialsTheScreensNumber() throws Exception {
        Activity call = AppRun.start(aveCallNowView.class, screen(aveCallNowView.class, 108));
        assertTrue(AppRun.tap(call.getWindow().getDecorView(), "Call"));
        Intent dial = shadowOf(call).getNextStartedActivity();
        // The Call button must prefill the dialer with the screen's number rather than place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+905551234567", dial.getDataString());
    }
}
