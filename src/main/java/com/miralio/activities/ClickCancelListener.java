/*
 * Prints a console message when the dialog is cancelled; onCancel does not read the stored
 * Mp3NextClickListener.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class ClickCancelListener implements DialogInterface.OnCancelListener
{
    final Mp3NextClickListener listener;

    ClickCancelListener(Mp3NextClickListener listener)
    {
        this.listener = listener;
    }
    public final void onCancel(DialogInterface dialog) {
        System.out.println("...cancel button is pressed");
    }
}
