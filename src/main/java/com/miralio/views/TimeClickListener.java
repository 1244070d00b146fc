/*
 * Opens a 24-hour time picker on each tap of a TimeView's input, starting from the view's hour and
 * minute at that moment and reporting to its timeSetListener.
 */
package com.miralio.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

final class TimeClickListener implements View.OnClickListener {
   final TimeView owner;
   final Context context;

   TimeClickListener(TimeView owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   public final void onClick(View v) {
      (new TimePickerDialog(this.context, this.owner.timeSetListener, this.owner.hour, this.owner.minute, true)).show();
   }
}
