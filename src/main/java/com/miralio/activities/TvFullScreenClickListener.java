package com.miralio.activities;

import android.content.Intent;
import android.view.View;

import com.miralio.MiraLioApplication;

final class TvFullScreenClickListener implements View.OnClickListener {
   final aveTvBroadcastView tvBroadcastView;

   TvFullScreenClickListener(aveTvBroadcastView fr) {
      tvBroadcastView = fr;
   }

   public final void onClick(View v) {
      tvBroadcastView.progressDialog.show();
      try {
         Class<?> nextActivity = Class.forName(MiraLioApplication.activitiesPackage + ".aveFullScreenVideo");
         Intent next = new Intent(tvBroadcastView, nextActivity);
         next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         next.putExtra("jObj", AveActivity.currentScreenJson.toString());
         tvBroadcastView.context.startActivity(next);
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }
}
