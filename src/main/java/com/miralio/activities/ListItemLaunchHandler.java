/*
 * Runs the same launch steps as ItemLaunchThread, but directly on the thread that delivers the
 * click and without a progress dialog. It uses the clicked position to read aveMainListView's
 * parallel arrays for screen id, screen type and login flag. It then builds an intent for the
 * activity class named by the type, attaches the screen JSON and id, and starts it.
 */
package com.miralio.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miralio.MiraLioApplication;

final class ListItemLaunchHandler implements AdapterView.OnItemClickListener {
    final aveMainListView list;

    ListItemLaunchHandler(aveMainListView list) {
        this.list = list;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int screen = this.list.accountScreenIds[position];
        // An id of -1 means the row has no screen, so the click is ignored.
        if (screen != -1) {
            String screenType = this.list.screenTypes[position];
            Class screenClass = null;

            try {
                // An unknown type name is logged and the click is dropped without starting
                // anything.
                screenClass = Class.forName(MiraLioApplication.activitiesPackage + "." + screenType);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

            Intent intent = new Intent(this.list, screenClass);
            String jsonString;
            // aveYoutubeView and aveMP3View use their own loader methods; all other types are read
            // by id through getJSONFromLocalByID.
            if (screenType.equals("aveYoutubeView")) {
                jsonString = this.list.jsonLoader.getJSONFromLight(this.list.context, String.valueOf(screen), true, this.list.networkHelper.isConnected()).toString();
            } else if (screenType.equals("aveMP3View")) {
                jsonString = this.list.jsonLoader.getJSONFromLightForMp3(this.list.context, String.valueOf(screen), true, this.list.networkHelper.isConnected()).toString();
            } else {
                jsonString = this.list.jsonLoader.getJSONFromLocalByID(this.list.context, String.valueOf(screen), true, this.list.networkHelper.isConnected()).toString();
            }
            intent.putExtra("jObj", jsonString);
            intent.putExtra("screenId", screen);
            this.list.app.setTabActive(this.list, false);
            this.list.app.setInnerStep(1);
            // When the row is login-flagged and the user is logged out, the same intent is
            // redirected to UserLogin and carries screenType.
            if (this.list.loginActiveFlags[position]) {
                if (!MiraLioApplication.getUserLoginStatus()) {
                    intent.putExtra("screenType", this.list.screenTypes[position]);
                    intent.setClass(this.list.context, UserLogin.class);
                }
            }
            this.list.startActivity(intent);
        }
    }
}
