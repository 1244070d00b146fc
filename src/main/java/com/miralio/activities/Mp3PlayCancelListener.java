/*
 * Cancel callback for the dialog that Mp3PlayClickListener shows. It only prints a message and
 * leaves the toggle thread running.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class Mp3PlayCancelListener  implements DialogInterface.OnCancelListener {

final Mp3PlayClickListener clickListener;
	
	Mp3PlayCancelListener(Mp3PlayClickListener Mp3NextClickListener) {
		clickListener = Mp3NextClickListener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		System.out.println("...cancel button is pressed");
	}

}
