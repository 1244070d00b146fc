/*
 * Runs the RSS screen against the served news feed: opening an article with its share bar, hiding
 * a null main image, and pull-to-refresh on a changed feed. feed() starts screen 105 and waits
 * until the three served items appear. The article and refresh tests need those rows in place
 * before they can tap or compare them.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.miralio.activities.aveRSSContentView;
import com.miralio.activities.aveRSSView;
import com.miralio.mobi6277490940.R;
import com.miralio.views.RefreshableListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    /**
     * Collects the texts of the post list in the order its views are found.
     */
    private static List<String> rows(Activity rss) {
        return AppRun.texts(rss.findViewById(R.id.postListView));
    }

    private static Activity feed() throws Exception {
        Activity rss = AppRun.start(aveRSSView.class, ListScreenTest.screen(aveRSSView.class, 105));
        // Items load asynchronously, so the screen is polled for up to 5000 ms.
        assertTrue(AppRun.waitFor(() -> rows(rss).containsAll(Arrays.asList("Demo app launched", "New screens", "Summer concert")), 5000));
        return rss;
    }

    @Test
    public void articleOpensWithItsShareBar() throws Exception {
        Activity rss = feed();
        AppRun.tap(rss.getWindow().getDecorView(), "New screens");
        Intent open = AppRun.nextStarted(rss, 1000);
        assertEquals(aveRSSContentView.class.getName(), open.getComponent().getClassName());
        // The article screen receives the item's link in the link extra.
        assertEquals("http://127.0.0.1:8765/pages/news2.html", open.getStringExtra("link"));

        Activity article = AppRun.launch(open);
        // The WebView content is loaded as data with a base URL and must include the item's title
        // in bold.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.rss_webview)).getLastLoadDataWithBaseURL().data.contains("<B>New screens</B>"));
        // The share buttons are found by content description, and the mail one opens a chooser.
        AppRun.viewWithDescription(article.getWindow().getDecorView(), "share_mail").performClick();
        Intent chooser = AppRun.nextStarted(article, 1000);
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("New screens", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://127.0.0.1:8765/pages/news2.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textNullMainImageIsHidden() throws Exception {
        String json = new org.json.JSONObject(ListScreenTest.screen(aveRSSView.class, 105).getStringExtra("jObj")).put("mainImageName", "null").toString();
        Activity rss = AppRun.start(aveRSSView.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), aveRSSView.class).putExtra("screenId", 105).putExtra("jObj", json));
        assertEquals(android.view.View.GONE, rss.findViewById(R.id.rss_main_img).getVisibility());
    }

    @Test
    public void refreshAddsExactlyTheNewItemOnTop() throws Exception {
        Activity rss = feed();
        File data = Files.createTempDirectory("feed").toFile();
        new File(data, "feeds").mkdir();
        String served = new String(Files.readAllBytes(new File("stubs/server/data/feeds/news.xml").toPath()), StandardCharsets.UTF_8);
        // Inserts a Breaking item just before the New screens item; if that exact text is absent,
        // replace changes nothing and the wait below times out.
        String fresh = served.replace("<item><title>New screens", "<item><title>Breaking</title><link>x</link><description>d</description></item>\n<item><title>New screens");
        Files.write(new File(data, "feeds/news.xml").toPath(), fresh.getBytes(StandardCharsets.UTF_8));
        // Listing the temp directory first makes its feeds/news.xml the one served on refresh.
        AppRun.begin(data + ":" + AppRun.DATA);

        ((RefreshableListView) rss.findViewById(R.id.postListView)).onRefreshStart();
        assertTrue(AppRun.waitFor(() -> rows(rss).contains("Breaking"), 5000));
        // The new item must appear once, on top, followed by the three older items with no
        // duplicates.
        assertEquals(Arrays.asList("Breaking", "Demo app launched", "New screens", "Summer concert"), rows(rss).subList(0, 4));
    }
}
