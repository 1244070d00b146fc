/*
 * Cancel callback for the cover loading dialog. onCancel is empty, so cancelling only closes the
 * dialog and a started launch thread keeps running.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class CoverCancelListener implements DialogInterface.OnCancelListener {
	final CoverItemClickListener clickListener;
	
	CoverCancelListener(CoverItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	}

}
