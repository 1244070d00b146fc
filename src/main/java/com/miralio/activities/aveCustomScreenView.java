/*
 * Shows a custom screen whose HTML comes from the "contentHtml" field of the screen JSON passed in
 * the "jObj" intent extra. onCreate sets up a WebView scaled to the display width, applies the
 * localized title and action bar colour, and loads the markup as inline data rather than from a
 * URL.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import org.json.JSONException;
import org.json.JSONObject;

public class aveCustomScreenView extends AveActivity {

	RelativeLayout customScreenLayout;
	WebView webView;
	String contentHtml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_screen);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		customScreenLayout = (RelativeLayout) findViewById(R.id.custom_screen_layout);
		
		if(MiraLioApplication.stageMode) setRelativeLayoutRefreshButton(context, customScreenLayout, getIntent(), this);

		webView = (WebView) findViewById(R.id.custom_screen_view);
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		webView.setPadding(0, 0, 0, 0);
		// For a 1080-pixel-wide display, 1080 / 400.0 * 100 = 270, so the initial scale is 270
		// percent.
		int usedWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)) .getDefaultDisplay().getWidth();
		// Scale the content so that a 400px wide page fills the screen width
		webView.setInitialScale((int) (usedWidth / 400.0 * 100));
		webView.getSettings().setSupportZoom(false);

		try {
			// The "jObj" extra must be a JSON object string with "title" and "contentHtml" keys;
			// if parsing fails, the stack trace is printed and the later steps run with whatever
			// was assigned.
			currentScreenJson = new JSONObject(getIntent().getStringExtra("jObj"));
			if (getActionBar() != null) {
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setTitle(getLocalizedTitle(this, currentScreenJson.getString("title")));
				getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
				centerActionBarTitle(this);
			}
			contentHtml = currentScreenJson.getString("contentHtml");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The markup's UTF-8 bytes are passed as Base64 with the "base64" encoding, so loadData
		// does not read characters such as '%' or '#' as URL escapes. The charset in the MIME type
		// decodes non-ASCII text correctly, and NO_WRAP keeps line breaks out of the encoded
		// string.
		webView.loadData(Base64.encodeToString(contentHtml.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
		
	}
}
