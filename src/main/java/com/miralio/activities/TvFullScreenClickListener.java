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
         // The class is resolved by name at run time. If it cannot be found, the exception skips
         // the launch.
         Class<?> nextActivity = Class.forName(MiraLioApplication.activitiesPackage + ".aveFullScreenVideo");
         Intent next = new Intent(tvBroadcastView, nextActivity);
         next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // The TV screen's own document: currentScreenJson belongs to whichever screen was shown last.
         next.putExtra("jObj", tvBroadcastView.getJSON(tvBroadcastView).toString());
         tvBroadcastView.context.startActivity(next);
         tvBroadcastView.progressDialog.dismiss();
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }
}
