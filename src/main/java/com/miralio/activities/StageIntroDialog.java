/*
 * Dialog in the RefreshIntroDialog style that closes when it is touched.
 */
package com.miralio.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.miralio.mobi6277490940.R;

final class StageIntroDialog extends Dialog {
   final aveStageView stageView;

   StageIntroDialog(aveStageView stageView, Context context) {
      super(context, R.style.RefreshIntroDialog);
      this.stageView = stageView;
   }
   
   /**
    * Any touch action, including the first press, dismisses the dialog; returning true marks the
    * event as consumed.
    */
   public final boolean onTouchEvent(MotionEvent event){
   	this.dismiss();
   	return true;
   }
}
