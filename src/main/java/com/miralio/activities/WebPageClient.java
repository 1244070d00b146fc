package com.miralio.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
   final aveWebView webView;

   WebPageClient(aveWebView webView) {
      this.webView = webView;
   }

   public final void onPageFinished(WebView view, String url) {
      webView.progressDialog.dismiss();
      webView.webView.getUrl();
   }

   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Loading is halted before the default error handling runs.
      webView.webView.stopLoading();
      super.onReceivedError(view, errorCode, description, failingUrl);
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      webView.progressDialog.setCancelable(true);
      webView.progressDialog.show();
   }
}
