/*
 * Carries out a tap on a contact list row on a background thread, and picks the action from the
 * listener's type.
 */
package com.miralio.views;

import android.content.Intent;
import android.net.Uri;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.layouts.Forms;

final class ListActionThread extends Thread {
   final ListItemClickListener listener;

   ListActionThread(ListItemClickListener listener) {
      this.listener = listener;
   }

   public final void run() {
      Intent intent;
      Class cls = null;
      // Phone opens the dialer with the number filled in but not called, email opens a chooser for
      // a mailto to the target, and map starts the map screen; any other type does nothing.
      if(this.listener.type.equals(Forms.phoneType)) {
         intent = new Intent("android.intent.action.DIAL");
         intent.setData(Uri.parse("tel:" + this.listener.target));
         this.listener.context.startActivity(intent);
      } else if(this.listener.type.equals(Forms.emailType)) {
         intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", this.listener.target, (String)null));
         this.listener.context.startActivity(Intent.createChooser(intent, "Send Email"));
      } else if(this.listener.type.equals(Forms.mapType)) {
         try {
            // The map activity is looked up by class name under the application's activities
            // package.
            cls = Class.forName(MiraLioApplication.activitiesPackage + ".aveMapView");
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         }
         intent = new Intent(this.listener.context, cls);
         // The same screenId also picks the local JSON document loaded for jObj, and the loader is
         // told whether the network is connected.
         intent.putExtra("screenId", this.listener.screenId);
         // The map screen reads its document from jObj, as when opened from a menu.
         intent.putExtra("jObj", new JsonDataLoader().getJSONFromLocalByID(this.listener.context, String.valueOf(this.listener.screenId), true,
               new NetworkHelper(this.listener.context).isConnected()).toString());
         this.listener.owner.application.setTabActive(this.listener.context, false);
         this.listener.owner.application.setInnerStep(1);
         this.listener.context.startActivity(intent);
      }

   }
}
