/*
 * Focus listener for a TimeView's input that does nothing when focus changes.
 */
package com.miralio.views;

import android.view.View;

final class TimeFocusListener implements View.OnFocusChangeListener {
   final TimeView owner;

   TimeFocusListener(TimeView owner) {
      this.owner = owner;
   }

   public final void onFocusChange(View v, boolean hasFocus) {

   }
}
