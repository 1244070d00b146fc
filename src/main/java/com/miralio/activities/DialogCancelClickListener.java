package com.miralio.activities;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {

	final aveNavigationActivity activity;

	DialogCancelClickListener(aveNavigationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
