/*
 * Starts a PushScreenLaunchTask when a button of the push dialog is clicked; the button index is
 * not checked.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class PushScreenClickListener implements DialogInterface.OnClickListener {

	final aveNavigationActivity activity;

	PushScreenClickListener(aveNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new PushScreenLaunchTask(this).execute();

	}

}
