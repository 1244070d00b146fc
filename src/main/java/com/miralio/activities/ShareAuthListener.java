/*
 * Handles the result of a social sign-in used to share an RSS article. Back, cancel and errors are
 * only logged. On success the article link is posted as a status update, and ShareUpdateCallback
 * reports the outcome.
 */
package com.miralio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class ShareAuthListener implements org.brickred.socialauth.android.DialogListener {

	final aveRSSContentView contentView;

	ShareAuthListener(aveRSSContentView contentView) {
		this.contentView = contentView;
	}

	@Override
	public void onBack() {
		Log.d("Share-Bar", "Dialog Closed by pressing Back Key");
		
	}

	@Override
	public void onCancel() {
		Log.d("Share-Bar", "Authentication Cancelled");
	}

	@Override
	public void onComplete(Bundle value) {
		Log.d("Share-Bar", "Authentication Successful");

		// Get name of provider after authentication
		final String providerName = value.getString("provider");
		Log.d("Share-Bar", "Provider Name = " + providerName);
		// The link is posted as a status update for every provider, mail included.
		contentView.socialAuth.updateStatus(contentView.link,new ShareUpdateCallback(contentView), true);
		// A bundle without provider leaves providerName null, and this call then throws. For
		// share_mail, compared ignoring case, a send chooser also opens with the title as subject
		// and the link as text.
		if(providerName.equalsIgnoreCase("share_mail")){
			 final Intent shareIntent = new Intent(Intent.ACTION_SEND);
    	        shareIntent.setType("plain/text");
    	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, contentView.title);
    	        shareIntent.putExtra(Intent.EXTRA_TEXT, contentView.link);
    	        contentView.startActivity(Intent.createChooser(shareIntent, contentView.title));
		}
	}

	@Override
	public void onError(org.brickred.socialauth.android.SocialAuthError socialAuthError) {
		socialAuthError.printStackTrace();
		Log.d("Share-Bar", socialAuthError.getMessage());
	}

}
