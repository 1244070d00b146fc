/*
 * Cancel callback for the previous-track dialog. onCancel is empty, so cancelling only closes the
 * dialog and the play thread continues.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class Mp3PreviousCancelListener  implements DialogInterface.OnCancelListener {
	
	final Mp3PreviousClickListener owner;
	
	Mp3PreviousCancelListener(Mp3PreviousClickListener mp3PreviousClickListener){
		owner = mp3PreviousClickListener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
