package com.miralio.activities;

import android.content.Intent;

import com.miralio.MiraLioApplication;

/**
 * Background thread that builds and starts the activity for one list row. It always closes the
 * loading dialog afterwards.
 */
final class ItemLaunchThread extends Thread {
    final ListItemClickListener owner;
    final int position;

    ItemLaunchThread(ListItemClickListener ex, int pos) {
        super();
        this.owner = ex;
        this.position = pos;
    }

    public final void run() {
        Intent intent84 = null;
        Class myactivity6 = null;

        try {
            final int screen = this.owner.list.accountScreenIds[this.position];
            // Rows marked -1 launch nothing, and only the dialog is closed.
            if (screen != -1) {
                final String screen_str = this.owner.list.screenTypes[this.position];
                try {
                    // The activity class is looked up by the row's screen type name inside
                    // activitiesPackage.
                    myactivity6 = Class.forName(MiraLioApplication.activitiesPackage + "." + screen_str);
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                    return;
                }

                intent84 = new Intent(this.owner.list, myactivity6);
                String jSonString;
                // YouTube and MP3 screens use their own loaders. Every other type is read by id.
                if (screen_str.equals("aveYoutubeView")) {
                    jSonString = this.owner.list.screenHelper4.getJSONFromLight(this.owner.list.context, String.valueOf(screen), true, this.owner.list.networkHelper8.isConnected()).toString();
                } else if(screen_str.equals("aveMP3View")){
                    jSonString = this.owner.list.screenHelper4.getJSONFromLightForMp3(this.owner.list.context, String.valueOf(screen), true, this.owner.list.networkHelper8.isConnected()).toString();
                } else {
                    jSonString = this.owner.list.screenHelper4.getJSONFromLocalByID(this.owner.list.context, String.valueOf(screen), true, this.owner.list.networkHelper8.isConnected()).toString();
                }
                intent84.putExtra("jObj", jSonString);
                intent84.putExtra("screenId", screen);
                // Tab state and the inner step are updated before the activity starts.
                this.owner.list.app5.setTabActive(this.owner.list, false);
                this.owner.list.app5.setInnerStep(1);
                // Login-required rows go to UserLogin when the user is logged out. The intent
                // keeps its extras and adds screenType.
                if (this.owner.list.loginActiveFlags[this.position]) {
                    if (!MiraLioApplication.getUserLoginStatus()) {
                        intent84.putExtra("screenType", screen_str);
                        intent84.setClass(this.owner.list.context, UserLogin.class);
                    }
                }
                this.owner.list.startActivity(intent84);
            }
        }finally {
            // Runs even if building or starting the intent throws.
            if (this.owner.list.progressDialog4 != null && this.owner.list.progressDialog4.isShowing()) {
                this.owner.list.progressDialog4.dismiss();
            }
        }
    }
}
