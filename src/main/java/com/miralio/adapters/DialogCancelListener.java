/*
 * Cancel listener that TitleClickListener puts on the shared progress dialog; onCancel runs no
 * code, so a cancel only closes the dialog.
 */
package com.miralio.adapters;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final TitleClickListener parent;

    DialogCancelListener(TitleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

    }

}
