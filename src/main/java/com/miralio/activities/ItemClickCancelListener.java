/*
 * Is set by ListItemClickListener as the cancel listener of the list's progress dialog; cancelling
 * only prints a message and does not stop ItemLaunchThread.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class ItemClickCancelListener implements DialogInterface.OnCancelListener {
    final ListItemClickListener listener;

    ItemClickCancelListener(ListItemClickListener listener) {
        this.listener = listener;
    }

    public final void onCancel(DialogInterface dialog) {
        System.out.println("...cancel button is pressed");
    }
}
