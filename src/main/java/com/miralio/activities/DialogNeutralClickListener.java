package com.miralio.activities;

import android.content.DialogInterface;

final class DialogNeutralClickListener implements DialogInterface.OnClickListener {

	final aveNavigationActivity activity;

	DialogNeutralClickListener(aveNavigationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
