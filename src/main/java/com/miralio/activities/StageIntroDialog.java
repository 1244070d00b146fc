package com.miralio.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.miralio.mobi6277490940.R;

final class StageIntroDialog extends Dialog {
   final aveStageView stageView;

   StageIntroDialog(aveStageView stra, Context context) {
      super(context, R.style.RefreshIntroDialog);
      stageView = stra;
   }
   
   public final boolean onTouchEvent(MotionEvent event){
   	this.dismiss();
   	return true;
   }
}
