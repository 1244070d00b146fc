/*
 * Shows the outcome of a shared status update as a long toast: the success text for status 200,
 * 201 or 204, and the common error text for any other status, each with the provider's message
 * appended.
 */
package com.miralio.activities;

import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class ShareUpdateCallback implements org.brickred.socialauth.android.SocialAuthListener<Integer> {
	
	final aveRSSContentView contentView;

	ShareUpdateCallback(aveRSSContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onExecute(String message, Integer status) {
		if((status != 200) && (status != 201) && (status != 204) )
		    Toast.makeText(contentView, contentView.getResources().getString(R.string.common_error)+" "+message, Toast.LENGTH_LONG).show();
		else
		    Toast.makeText(contentView,contentView.getResources().getString(R.string.entered_information_is_sent_successfully)+" "+message, Toast.LENGTH_LONG).show();
		    
		}
}
