/*
 * Shows a video page in the WebView of the video_page layout.
 */
package com.miralio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miralio.mobi6277490940.R;

/**
 * Shows the video page given in the "web_url" extra.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_page);
		WebView webView = (WebView) findViewById(R.id.video_page);
		// Without JavaScript, script-driven players on the page would not run.
		webView.getSettings().setJavaScriptEnabled(true);
		// Once a WebViewClient is set, links and redirects load in this WebView instead of opening
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}
}
