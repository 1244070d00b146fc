/*
 * Starts an IntroMessageLaunchTask when a button of the intro message dialog is clicked; the
 * button index is not checked, so every button launches it.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class IntroMessageClickListener implements DialogInterface.OnClickListener {

	final aveNavigationActivity activity;

	IntroMessageClickListener(aveNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new IntroMessageLaunchTask(this).execute();

	}

}
