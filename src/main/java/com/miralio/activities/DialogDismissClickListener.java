package com.miralio.activities;

import android.content.DialogInterface;

/**
 * Click handler that takes no action of its own.
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

	final aveNavigationActivity activity;

	DialogDismissClickListener(aveNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
