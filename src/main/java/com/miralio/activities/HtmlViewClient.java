/*
 * Ties the screen's progress dialog to page loads: each page start shows a cancelable dialog, and
 * each page finish dismisses it.
 */
package com.miralio.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HtmlViewClient extends WebViewClient {
	final  aveHtmlView htmlView;
	
	
	HtmlViewClient(aveHtmlView htmlView)	{
		this.htmlView = htmlView;
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		htmlView.progressDialog.dismiss();
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		htmlView.progressDialog.setCancelable(true);
		htmlView.progressDialog.show();
	}

}
