package com.miralio.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Drives one page's spinner and shows a toast describing why a load failed.
 */
final class PagerImageLoadingListener extends SimpleImageLoadingListener
{

    PagerImageLoadingListener(ImagePagerAdapter imagepageradapter, ProgressBar progressbar)
    {
        adapter = imagepageradapter;
        progressBar = progressbar;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // GONE: the spinner is hidden once the bitmap is in place.
        progressBar.setVisibility(8);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failreason)
    {
        String message = null;
        // An error type not mapped in ErrorTypeMap gives 0, matching no case and leaving message
        // null.
        switch(ErrorTypeMap.errorTypeOrdinals[failreason.getType().ordinal()]) {

	        case 1:
	            message = "Input/Output error";
	            break;
	
	        case 2:
	            message = "Image can't be decoded";
	            break;

	        case 3:
	            message = "Downloads are denied";
	            break;
	
	        case 4:
	            message = "Out Of Memory error";
	            break;
	
	        case 5:
	            message = "Unknown error";
	            break;
        }
        // Short toast; the spinner is hidden on failure as well as on success.
        Toast.makeText(adapter.activity, message, 0).show();
        progressBar.setVisibility(8);
    }

    @Override
    public final void onLoadingStarted(String s, View view)
    {
        // VISIBLE while the load is in progress.
        progressBar.setVisibility(0);
    }

	final ImagePagerAdapter adapter;
	final ProgressBar progressBar;
}
