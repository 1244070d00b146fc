/*
 * Turns the WebView's download requests into view intents that carry only the URL; the agent,
 * disposition, type and size are ignored.
 */
package com.miralio.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the web page to the system, which picks the app that opens it.
 */
final class WebDownloadListener implements DownloadListener {
	final aveWebView webView;

	WebDownloadListener(aveWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// If no app handles the URL, startActivity throws ActivityNotFoundException.
		webView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
