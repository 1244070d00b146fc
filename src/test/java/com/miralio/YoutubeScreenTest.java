/*
 * Tests the video list for screen 113: rows show titles and durations, and thumbnails load into
 * the rows and into the adapter's memory cache. A tapped row opens VideoActivity on that video's
 * page. The screen data comes from JsonDataLoader.getJSONFromLight and is passed as jObj with the
 * screen id.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.miralio.activities.VideoActivity;
import com.miralio.activities.aveYoutubeView;
import com.miralio.adapters.VideoListAdapter;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubeScreenTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    @Test
    public void videosListWithThumbnailsAndOpen() throws Exception {
        String json = new JsonDataLoader().getJSONFromLight(RuntimeEnvironment.getApplication(), "113", true, true).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), aveYoutubeView.class).putExtra("jObj", json).putExtra("screenId", 113);
        Activity videos = AppRun.start(aveYoutubeView.class, intent);
        View root = videos.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).containsAll(java.util.Arrays.asList("Welcome", "1:35", "How it works", "1:01", "10:05")));
        // The row is the parent of the title text. The test waits up to five seconds for its
        // thumbnail to appear.
        View row = (View) AppRun.viewWithText(root, "How it works").getParent();
        assertTrue(AppRun.waitFor(() -> ((ImageView) row.findViewById(R.id.list_image)).getDrawable() != null, 5000));
        VideoListAdapter adapter = (VideoListAdapter) ((ListView) videos.findViewById(R.id.video_list)).getAdapter();
        assertTrue(adapter.getBitmapFromMemCache("http://127.0.0.1:8765/images/thumb2.png") != null);

        // The tapped row's web_url is the second video's page, which VideoActivity loads into its
        // video_page WebView.
        AppRun.tap(root, "How it works");
        Intent open = AppRun.nextStarted(videos, 2000);
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/pages/video2.html", open.getStringExtra("web_url"));
        Activity page = AppRun.launch(open);
        assertEquals(open.getStringExtra("web_url"), shadowOf((WebView) page.findViewById(R.id.video_page)).getLastLoadedUrl());
    }
}
