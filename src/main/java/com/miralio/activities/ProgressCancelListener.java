/*
 * Has an empty onCancel, so cancelling the dialog triggers nothing here; the stored
 * Mp3PreviousClickListener is unused.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final Mp3PreviousClickListener owner;

    ProgressCancelListener(Mp3PreviousClickListener owner) {
        this.owner = owner;
    }

    public final void onCancel(DialogInterface dialog) {
    }
}
