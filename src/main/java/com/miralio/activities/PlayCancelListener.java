/*
 * Prints a console message when the dialog is cancelled; the stored Mp3NextClickListener is not
 * used, and no playback thread is stopped here.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class PlayCancelListener implements DialogInterface.OnCancelListener
{
    final Mp3NextClickListener clickListener;

    PlayCancelListener(Mp3NextClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    public final void onCancel(DialogInterface dialog) {
        System.out.println("...cancel button is pressed");
    }
}
