/*
 * Calls onBackPressed on the held navigation activity whenever any button of the dialog it is
 * attached to is clicked.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class BackPressDialogListener implements DialogInterface.OnClickListener {
    final aveNavigationActivity activity;

    BackPressDialogListener(aveNavigationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.onBackPressed();
    }
}
