package com.miralio.activities;

import android.content.DialogInterface;

final class StageOkClickListener implements DialogInterface.OnClickListener {
   final StageRequestCallback parent;

   StageOkClickListener(StageRequestCallback sastra) {
      parent = sastra;
   }

   public final void onClick(DialogInterface dialog, int which) {

   }
}
