package com.miralio.activities;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.miralio.mobi6277490940.R;

final class StageTouchListener implements View.OnTouchListener {
   final aveStageView stageView;
   final Dialog dialog;

   StageTouchListener(aveStageView stageView, Dialog dialog) {
      this.stageView = stageView;
      this.dialog = dialog;
   }

   public final boolean onTouch(View v, MotionEvent event) {
      // Only the lift is checked. For a field whose right edge is at 1000 with a 48-pixel
      // drawable, a lift at raw x 952 or beyond opens the dialog.
      if (event.getAction() == MotionEvent.ACTION_UP) {
         // A tap on the field's right-hand drawable opens the intro dialog
         if (event.getRawX() >= (stageView.appCodeField.getRight() - stageView.appCodeField.getCompoundDrawables()[2].getBounds().width())) {
         	dialog.setContentView(stageView.getLayoutInflater().inflate(R.layout.app_code_intro, null));
         	dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         	dialog.show();
         	dialog.setCancelable(true);
         	dialog.setOnCancelListener(new StageDialogCancelListener(this));
         	dialog.setCanceledOnTouchOutside(true);
         	return true;
         }
      }
      // Other touches return false, so the field still handles them itself.
      return false;
   }
}
