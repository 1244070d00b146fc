package com.miralio.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miralio.MiraLioApplication;

/**
 * Row launch on the click thread, with the same class lookup, JSON choice and login redirect as
 * ItemLaunchThread, but with no loading dialog.
 */
final class ListItemLaunchHandler implements AdapterView.OnItemClickListener {
    final aveMainListView list;

    ListItemLaunchHandler(aveMainListView ex) {
        super();
        this.list = ex;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int screen = this.list.accountScreenIds[position];
        // Rows marked -1 launch nothing.
        if (screen != -1) {
            String screen_str = this.list.screenTypes[position];
            Class myactivity6 = null;

            try {
                myactivity6 = Class.forName(MiraLioApplication.activitiesPackage + "." + screen_str);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                return;
            }

            Intent intent84 = new Intent(this.list, myactivity6);
            String jSonString;
            // YouTube and MP3 screens use their own loaders. Every other type is read by id.
            if (screen_str.equals("aveYoutubeView")) {
                jSonString = this.list.screenHelper4.getJSONFromLight(this.list.context, String.valueOf(screen), true, this.list.networkHelper8.isConnected()).toString();
            } else if (screen_str.equals("aveMP3View")) {
                jSonString = this.list.screenHelper4.getJSONFromLightForMp3(this.list.context, String.valueOf(screen), true, this.list.networkHelper8.isConnected()).toString();
            } else {
                jSonString = this.list.screenHelper4.getJSONFromLocalByID(this.list.context, String.valueOf(screen), true, this.list.networkHelper8.isConnected()).toString();
            }
            intent84.putExtra("jObj", jSonString);
            intent84.putExtra("screenId", screen);
            this.list.app5.setTabActive(this.list, false);
            this.list.app5.setInnerStep(1);
            // Logged-out users are sent to UserLogin instead, carrying the screen type.
            if (this.list.loginActiveFlags[position]) {
                if (!MiraLioApplication.getUserLoginStatus()) {
                    intent84.putExtra("screenType", this.list.screenTypes[position]);
                    intent84.setClass(this.list.context, UserLogin.class);
                }
            }
            this.list.startActivity(intent84);
        }
    }
}
