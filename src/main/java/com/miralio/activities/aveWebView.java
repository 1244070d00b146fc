/*
 * Shows a web page in a WebView set up for zoom and wide viewports, with page, download and
 * progress callbacks handled by classes that receive this activity. onCreate shows a spinner and
 * adds a refresh button in stage mode. It sets the action bar title from the jObj extra, then
 * passes the view and client to the inherited setWebView.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import org.json.JSONException;
import org.json.JSONObject;

public class aveWebView extends AveActivity {
		RelativeLayout webLayout;
		WebView webView;
        WebViewClient client;
        /**
         * This private field hides the inherited app within this class; this copy is the one
         * assigned in onCreate.
         */
        private MiraLioApplication app;




    @Override
    public void onBackPressed() {
        // Stops any page load in progress before leaving, so loading does not continue after the
        // activity closes.
        webView.stopLoading();
        super.onBackPressed();
        return;
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	 
		 		
		setContentView(R.layout.web_view);

        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
		
		webLayout = (RelativeLayout) findViewById(R.id.web_layout);

        app = (MiraLioApplication) getApplication();

        if(MiraLioApplication.stageMode) {
            setRelativeLayoutRefreshButton(this.context, webLayout, getIntent(), this);
        }


        client = new WebPageClient(this);
		webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        // Together with the wide viewport, this lays the page out at its own width and starts
        // zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setDownloadListener(new WebDownloadListener(this));
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar is handed to the chrome client, which receives load progress.
        WebProgressClient chromeClient = new WebProgressClient(this, progressBar);
        webView.setWebChromeClient(chromeClient);
        
      

        // A bad or missing extra is only printed; the title stays unchanged and the page is still
        // set up below.
        try {
            currentScreenJson = new JSONObject(getIntent().getStringExtra("jObj"));


            if (getActionBar() != null) {
                getActionBar().setDisplayShowHomeEnabled(false);
                getActionBar().setTitle(getLocalizedTitle(this, currentScreenJson.getString("title")));
                getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
                centerActionBarTitle(this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called last, after currentScreenJson has been replaced by the parsed extra.
        setWebView(this, webView, client);
		
	}

}
