/*
 * Does nothing when a dialog button is clicked, so that button causes no extra action; the stored
 * activity goes unused.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final aveNavigationActivity activity;

    EmptyDialogClickListener(aveNavigationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
