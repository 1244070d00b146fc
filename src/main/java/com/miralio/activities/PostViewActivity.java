package com.miralio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.miralio.mobi6277490940.R;

/**
 * Renders the "content" extra as an HTML page.
 */
public class PostViewActivity extends Activity {

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postview);
		
		Bundle extras = getIntent().getExtras();
		String content = extras.getString("content");
		
		webView = (WebView) findViewById(R.id.webview);

		// Declaring utf-8 in both the MIME type and the encoding keeps non-ASCII text from being
		// misread.
		webView.loadData(content, "text/html; charset=utf-8", "utf-8");
		
	}
	

}
