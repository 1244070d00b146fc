package com.miralio.activities;

import android.content.DialogInterface;

final class ClickCancelListener implements DialogInterface.OnCancelListener
{
    final Mp3PlayClickListener2 listener;

    ClickCancelListener(Mp3PlayClickListener2 ex)
    {
        this.listener = ex;
    }
    /**
     * Cancelling only logs a line, and the resume thread keeps running.
     */
    public final void onCancel(DialogInterface dialog) {
        System.out.println("...cancel button is pressed");
    }
}
