/*
 * Attaches the selection listener to a SpinnerView's spinner when run from the spinner's message
 * queue, and carries the two lists that listener updates.
 */
package com.miralio.views;

import java.util.List;

final class SpinnerPostRunnable implements Runnable {
   final SpinnerView owner;
   final List requiredParams;
   final List params;

   SpinnerPostRunnable(SpinnerView owner
              ,List requiredParams
              ,List params) {
      this.owner = owner;
      this.requiredParams = requiredParams;
      this.params = params;
   }

   public final void run() {
      this.owner.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
   }
}
