/*
 * Ties one pager page's progress spinner to its image load: the spinner shows when loading starts
 * and is hidden on completion or failure. On failure a short toast over the adapter's activity
 * names the failure type.
 */
package com.miralio.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PagerImageLoadingListener extends SimpleImageLoadingListener
{

    /**
     * Each instance belongs to one page, since the adapter creates a new listener with that page's
     * spinner.
     */
    PagerImageLoadingListener(ImagePagerAdapter adapter, ProgressBar progressBar)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // The spinner is hidden once the bitmap is in place.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failreason)
    {
        String message = null;
        // An error type with no case leaves message null.
        switch(failreason.getType()) {

	        case IO_ERROR:
	            message = "Input/Output error";
	            break;
	
	        case DECODING_ERROR:
	            message = "Image can't be decoded";
	            break;

	        case NETWORK_DENIED:
	            message = "Downloads are denied";
	            break;
	
	        case OUT_OF_MEMORY:
	            message = "Out Of Memory error";
	            break;
	
	        case UNKNOWN:
	            message = "Unknown error";
	            break;
        }
        // The spinner is hidden after every failure, whichever message was chosen.
        Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingStarted(String s, View view)
    {
        progressBar.setVisibility(View.VISIBLE);
    }

	final ImagePagerAdapter adapter;
	final ProgressBar progressBar;
}
