package com.miralio.activities;

import android.content.DialogInterface;

final class PlayCancelListener implements DialogInterface.OnCancelListener
{
    final Mp3PlayClickListener2 clickListener;

    PlayCancelListener(Mp3PlayClickListener2 ex)
    {
        this.clickListener = ex;
    }
    /**
     * Cancelling only logs a line, and the loading thread it belongs to keeps running.
     */
    public final void onCancel(DialogInterface dialog) {
        System.out.println("...cancel button is pressed");
    }
}
