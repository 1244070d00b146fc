/*
 * Handles a dialog button click with no action of its own, keeping the request callback it was
 * built with.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class StageOkClickListener implements DialogInterface.OnClickListener {
   final StageRequestCallback parent;

   StageOkClickListener(StageRequestCallback parent) {
      this.parent = parent;
   }

   public final void onClick(DialogInterface dialog, int which) {

   }
}
