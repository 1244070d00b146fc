package com.miralio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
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

		// The page goes in base64, so "%" and "#" stay text; utf-8 in the MIME type keeps non-ASCII
		// text from being misread.
		webView.loadData(Base64.encodeToString(content.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
		
	}
	

}
