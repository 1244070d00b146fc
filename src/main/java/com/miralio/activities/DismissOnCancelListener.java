/*
 * Dismisses a dialog whenever it is cancelled, holding the navigation activity only as a
 * reference.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {

	final aveNavigationActivity activity;

	DismissOnCancelListener(aveNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		
	}

}
