/*
 * Shows an HTML screen identified by the "screenId" extra, rendered by a remote viewer page inside
 * a WebView. First fileDownloader fetches the screen JSON by id. Online, the JSON from the intent
 * drives the header, its images are fetched, and it is written to "<id>.json" in private storage.
 * Offline, the JSON is read back from local storage. The WebView then loads htmlViewerUrl with
 * query parameters that point at that files directory, the screen id and a language. This activity
 * is exposed to the page's JavaScript.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class aveHtmlView extends AveActivity {

    WebView webView;
    WebViewClient webViewClient;
    public ScreenHelper screenHelper = new ScreenHelper(this);
    public JsonDataLoader localJsonHelper = new JsonDataLoader();
    RelativeLayout webLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        webLayout = (RelativeLayout) findViewById(R.id.web_layout);

        // getInt returns 0 when "screenId" is absent.
        int htmlOid = getIntent().getExtras().getInt("screenId");
        try {
            // Runs whether or not the device is online, and passes the connection state on to the
            // downloader.
            fileDownloader.downloadJsonFromId("" + htmlOid, this,
                    networkHelper.isConnected());
        } catch (IOException e) {

            e.printStackTrace();
        }
        if (networkHelper.isConnected()) {
            try {
                if(MiraLioApplication.stageMode) {
                    // getIntent() returns the activity's own Intent, so this putExtra replaces
                    // "jObj". In stage mode, the parse below then reads the locally stored JSON
                    // rather than the extra the caller sent.
                    Intent tempIntent = getIntent();
                    tempIntent.putExtra("jObj", localJsonHelper.getJSONFromLocalByID(context, String.valueOf(htmlOid), true, networkHelper.isConnected()).toString());
                    setRelativeLayoutRefreshButton(context, webLayout, tempIntent, this);
                }
                currentScreenJson = new JSONObject(getIntent().getStringExtra("jObj"));
                if (getActionBar() != null) {
                    getActionBar().setDisplayShowHomeEnabled(false);
                    getActionBar().setTitle(
                            getLocalizedTitle(this, currentScreenJson.getString("title")));
                    getActionBar().setBackgroundDrawable(
                            new ColorDrawable(MiraLioApplication.getActionBarColor()));
                    centerActionBarTitle(this);
                }
                fileDownloader.getJSONImages(currentScreenJson);
                String savedFormJson = currentScreenJson.toString();
                try {
                    // For screen id 42, this writes "42.json" into the app's private files
                    // directory, replacing any earlier copy. The viewer URL below points at that
                    // directory with jsonData=42.
                    FileOutputStream fos = context.openFileOutput(htmlOid + ".json",
                            Context.MODE_PRIVATE);
                    OutputStreamWriter out = new OutputStreamWriter(fos);
                    out.write(savedFormJson);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, everything comes from the locally stored JSON for this id, and any failure
            // while setting the title is ignored.
            currentScreenJson = localJsonHelper.getJSONFromLocalByID(context,
                    String.valueOf(htmlOid), true, networkHelper.isConnected());
            try {
                if (getActionBar() != null) {
                    getActionBar().setDisplayShowHomeEnabled(false);
                    getActionBar().setTitle(getLocalizedTitle(this, currentScreenJson.getString("title")));
                    getActionBar().setBackgroundDrawable(
                            new ColorDrawable(MiraLioApplication.getActionBarColor()));
                    centerActionBarTitle(this);
                }
            } catch (Exception e) {
            }

        }

        webViewClient = new HtmlViewClient(this);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.black));
        // Page scripts reach this activity as both "webConnector" and "toaster". On API 17 and
        // later, only methods annotated with @JavascriptInterface are callable.
        webView.addJavascriptInterface(this, "webConnector");
        webView.addJavascriptInterface(this, "toaster");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(this, "webConnector");
        webView.addJavascriptInterface(this, "toaster");

        // Together with the wide viewport, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);


        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDomStorageEnabled(true);
        // File access lets the loaded page read the saved screen JSON through the relative
        // filePath given in the URL.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);

        ProgressBar progress_bar = (ProgressBar) findViewById(R.id.progressBar);

        // HtmlChromeClient receives the layout's progress bar along with this activity.
        webView.setWebChromeClient(new HtmlChromeClient(this, progress_bar));
        try {
            // Use the device language only when the title has a translation for it
            if (currentScreenJson.getString("title").contains("<" + MiraLioApplication.getDeviceLang().toUpperCase() + ">")) {

                // With device language "en" and a title containing "<EN>", the query ends
                // "&jsonData=42&lang=EN". Otherwise the default language is sent instead.
                webView.loadUrl(MiraLioApplication.htmlViewerUrl + "?filePath=../../data/data/"
                        + getPackageName() + "/files/&jsonData=" + htmlOid + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase());
            } else {

                webView.loadUrl(MiraLioApplication.htmlViewerUrl + "?filePath=../../data/data/"
                        + getPackageName() + "/files/&jsonData=" + htmlOid + "&lang=" + MiraLioApplication.getDefaultLang().toUpperCase());
            }

        } catch (JSONException e) {
            // When the JSON has no "title", the device language is used without checking for a
            // translation.
            webView.loadUrl(MiraLioApplication.htmlViewerUrl + "?filePath=../../data/data/"
                    + getPackageName() + "/files/&jsonData=" + htmlOid + "&lang=" + MiraLioApplication.getDeviceLang().toUpperCase());

        }


    }

}
