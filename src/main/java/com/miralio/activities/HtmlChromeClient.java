/*
 * Reports web page load progress to both the screen's progress dialog and a progress bar.
 */
package com.miralio.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class HtmlChromeClient extends WebChromeClient {
	final  aveHtmlView htmlView;
	
	final ProgressBar progressBar;
	
    HtmlChromeClient(aveHtmlView htmlView, ProgressBar progressBar) {
    	this.htmlView = htmlView;
        this.progressBar = progressBar;
    }
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The dialog is shown on every progress update and dismissed only at 100. The bar hides at
		// 100 and is visible for any lower value.
		htmlView.progressDialog.setCancelable(true);
		htmlView.progressDialog.show();
		
		super.onProgressChanged(view, newProgress);
		progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            htmlView.progressDialog.dismiss();
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
	 }

}
