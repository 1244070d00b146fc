package com.miralio.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class WebProgressClient extends WebChromeClient {
   final aveWebView webView;
   final ProgressBar progressBar;

   WebProgressClient(aveWebView webView, ProgressBar progressBar) {
      this.webView = webView;
      this.progressBar = progressBar;
   }

   public final void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      progressBar.setProgress(newProgress);
      if (newProgress == 100) {
         // INVISIBLE rather than GONE keeps the bar's space in the layout, so the page does not
         // shift when the bar hides.
         progressBar.setVisibility(View.INVISIBLE);
      } else {
         progressBar.setVisibility(View.VISIBLE);
      }
   }
}
