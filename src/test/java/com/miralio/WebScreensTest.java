/*
 * Tests the screens that show web content: a page loaded by address, an HTML document shown
 * through the bundled viewer, a custom HTML screen and a post's content. page checks that content
 * reached a WebView through loadData as base64 and decodes it.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.miralio.activities.PostViewActivity;
import com.miralio.activities.aveCustomScreenView;
import com.miralio.activities.aveHtmlView;
import com.miralio.activities.aveWebView;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    private static WebView web(Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    @Test
    public void webPageLoadsTheDocumentsAddress() throws Exception {
        Activity page = AppRun.start(aveWebView.class, ListScreenTest.screen(aveWebView.class, 102));
        assertEquals("http://127.0.0.1:8765/pages/welcome.html", shadowOf(web(page, R.id.web_view)).getLastLoadedUrl());
        assertEquals("Web", page.getActionBar().getTitle());
    }

    @Test
    public void htmlTemplateSavesTheDocumentAndOpensTheViewer() throws Exception {
        Activity html = AppRun.start(aveHtmlView.class, ListScreenTest.screen(aveHtmlView.class, 103));
        String url = shadowOf(web(html, R.id.web_view)).getLastLoadedUrl();
        // The viewer gets the saved file's path, screen id 103 and the language EN as query
        // parameters. The document and its image are saved into the app's files first.
        assertTrue(url, url.startsWith("file:///android_asset/html/viewer.html?filePath=") && url.endsWith("&jsonData=103&lang=EN"));
        assertTrue(html.getFileStreamPath("103.json").exists());
        assertTrue(html.getFileStreamPath("guide.png").exists());
        assertTrue(RuntimeEnvironment.getApplication().getAssets().list("html")[0].equals("viewer.html"));
    }

    @Test
    public void customScreenShowsTheDocumentsHtml() throws Exception {
        Activity custom = AppRun.start(aveCustomScreenView.class, ListScreenTest.screen(aveCustomScreenView.class, 104));
        assertTrue(page(web(custom, R.id.custom_screen_view)).contains("About us"));
    }

    @Test
    public void postViewShowsItsContent() throws Exception {
        // The content holds %, # and a non-ASCII letter, and must reach the page unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostViewActivity.class).putExtra("content", "<p>Posted: 100% #1 Çay</p>");
        Activity post = AppRun.start(PostViewActivity.class, intent);
        assertEquals("<p>Posted: 100% #1 Çay</p>", page(web(post, R.id.webview)));
    }

    /** The page a WebView was given as base64 data, so that "%" and "#" reach it as text. */
    private static String page(WebView view) {
        assertEquals("base64", shadowOf(view).getLastLoadData().encoding);
        // Flag 0 is Base64.DEFAULT. The bytes are read as UTF-8, so Ç comes back as written.
        return new String(android.util.Base64.decode(shadowOf(view).getLastLoadData().data, 0), java.nio.charset.StandardCharsets.UTF_8);
    }
}
