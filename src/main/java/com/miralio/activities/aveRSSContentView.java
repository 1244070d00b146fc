/*
 * Displays a single RSS item passed in through intent extras (title, desc, link, pubdate,
 * position, screenId). It builds a small HTML page with the title and date escaped and the
 * description inserted unchanged, then loads it into a WebView. Below the page, a share bar is
 * created through SocialAuthAdapter with Facebook, Twitter and email providers and
 * ShareAuthListener as the callback. Content is built only when the network is connected; any
 * exception is logged and the screen is left as far as it got.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miralio.mobi6277490940.R;

import org.brickred.socialauth.android.SocialAuthAdapter;

public class aveRSSContentView extends AveActivity {

    private int screenId;
    public String title, description, link, pubDate;
    private int position;
    private WebView webView;
    SocialAuthAdapter socialAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content);

        context = getApplicationContext();

        // getExtras() must be non-null; missing int keys read as 0, and missing strings as null.
        screenId = getIntent().getExtras().getInt("screenId");
        title = getIntent().getExtras().getString("title");
        description = getIntent().getExtras().getString("desc");
        link = getIntent().getExtras().getString("link");
        pubDate = getIntent().getExtras().getString("pubdate");
        position = getIntent().getExtras().getInt("position");

        // create progress dialog
        progressDialog = new ProgressDialog(this,
                ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog
                .setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        if (networkHelper.isConnected()) {

            try {
                currentScreenJson = getJSON(this);
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.rss_content_layout);
                findViewById(R.id.rss_content_overlay);
                layout.setBackgroundColor(Color.WHITE);

                // Title and date go through htmlText, while the description is inserted as raw
                // HTML so feed markup renders. A title "A & B" becomes "A &amp; B".
                String wholeHtml = "<p><B>" + htmlText(title)
                        + "</B><br><span style='color:gray;font-size:smaller;'>"
                        + htmlText(pubDate) + "</span></p><p>" + description + "</p>";

                webView = (WebView) findViewById(R.id.rss_webview);
                webView.loadDataWithBaseURL("", wholeHtml, "text/html", "UTF-8", null);

                // Params
                LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The WebView gets 88% of the device height; a 1280-pixel-high screen gives about
                // 1126 pixels.
                webViewParams.height = Math.round(getDeviceHeight() * 88 / 100);
                webView.setLayoutParams(webViewParams);

                // create social bar

                LinearLayout linearbar = (LinearLayout) findViewById(R.id.linearbar);
                // The share bar takes 8% of the height, so together with the WebView it uses 96%.
                linearbar.getLayoutParams().height = Math.round(getDeviceHeight() * 8 / 100);
                linearbar.requestLayout();

                socialAuth = new SocialAuthAdapter(new ShareAuthListener(this));

                socialAuth.addProvider(SocialAuthAdapter.Provider.FACEBOOK,
                        R.drawable.facebooksign);
                socialAuth.addProvider(SocialAuthAdapter.Provider.TWITTER,
                        R.drawable.twittersign);
                socialAuth.addProvider(SocialAuthAdapter.Provider.EMAIL,
                        R.drawable.atsign);

                // Provide your Custom callback url
                socialAuth.addCallBack(SocialAuthAdapter.Provider.TWITTER,
                        "http://www.appmaker.example");
                // Enable all the provider which is added previously
                socialAuth.enable(linearbar);
            } catch (Exception e2) {
                Log.d("aveRSSContentView", e2.getLocalizedMessage());
            }
        }
    }

    /**
     * Turns null into the literal text "null", the same as plain string concatenation would give.
     * Any other text has its HTML special characters escaped.
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }
}
