/*
 * A Handler that is also its own Runnable: when run, it keeps deferring through its own message
 * queue while the cover view still needs layout, then fires the item-selected callback once.
 */
package com.miralio.adapters;

import android.os.Handler;

final class CoverUpdateHandler extends Handler implements Runnable {
   final CoverAdapterView coverView;

   private CoverUpdateHandler(CoverAdapterView coverView) {
      this.coverView = coverView;
   }

   CoverUpdateHandler(CoverAdapterView coverView, byte unused) {
      this(coverView);
   }

   @Override
   public final void run() {
      // Re-post until the view is ready
      if(this.coverView.needsLayout) {
         this.post(this);
      } else {
         this.coverView.fireItemSelected();
      }

   }
}
