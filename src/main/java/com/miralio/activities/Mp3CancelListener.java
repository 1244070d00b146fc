/*
 * Cancel callback for the track-list loading dialog. It only prints a message, so the play thread
 * keeps running.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class Mp3CancelListener  implements DialogInterface.OnCancelListener {
	
	final Mp3ItemClickListener itemListener;
	
	Mp3CancelListener(Mp3ItemClickListener mp3ItemClickListener) {
		itemListener = mp3ItemClickListener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		System.out.println("...cancel button is pressed");
	}

}
