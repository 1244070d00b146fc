/*
 * Reacts to a dialog being cancelled by dismissing that same dialog, which is passed in as the
 * callback argument.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class StageDialogCancelListener implements DialogInterface.OnCancelListener {
	final StageTouchListener listener;
	
	StageDialogCancelListener(StageTouchListener listener){
		this.listener = listener;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		
	}
}
