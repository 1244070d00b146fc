/*
 * Opens the screen for one list row on a background thread started by ListItemClickListener. It
 * reads the row's screen id, screen type and login flag from parallel arrays on aveMainListView,
 * at the same position. It resolves the type name to an activity class, loads that screen's JSON
 * through the list's jsonLoader and starts the activity with the JSON as an extra. Whatever
 * happens, the finally block dismisses the progress dialog the click listener showed.
 */
package com.miralio.activities;

import android.content.Intent;

import com.miralio.MiraLioApplication;

final class ItemLaunchThread extends Thread {
    final ListItemClickListener owner;
    final int position;

    ItemLaunchThread(ListItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void run() {
        Intent intent = null;
        Class screenClass = null;

        try {
            final int screen = this.owner.list.accountScreenIds[this.position];
            // A value of -1 marks a row with no screen, so nothing is launched and only the dialog
            // is dismissed.
            if (screen != -1) {
                final String screenType = this.owner.list.screenTypes[this.position];
                try {
                    // The type string must be a simple class name in activitiesPackage, such as
                    // aveMP3View; if the class is not found the thread returns early, and finally
                    // still dismisses the dialog.
                    screenClass = Class.forName(MiraLioApplication.activitiesPackage + "." + screenType);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                intent = new Intent(this.owner.list, screenClass);
                String jsonString;
                // aveYoutubeView and aveMP3View each have their own loader method; every other
                // type is read by id through getJSONFromLocalByID.
                if (screenType.equals("aveYoutubeView")) {
                    jsonString = this.owner.list.jsonLoader.getJSONFromLight(this.owner.list.context, String.valueOf(screen), true, this.owner.list.networkHelper.isConnected()).toString();
                } else if(screenType.equals("aveMP3View")){
                    jsonString = this.owner.list.jsonLoader.getJSONFromLightForMp3(this.owner.list.context, String.valueOf(screen), true, this.owner.list.networkHelper.isConnected()).toString();
                } else {
                    jsonString = this.owner.list.jsonLoader.getJSONFromLocalByID(this.owner.list.context, String.valueOf(screen), true, this.owner.list.networkHelper.isConnected()).toString();
                }
                intent.putExtra("jObj", jsonString);
                intent.putExtra("screenId", screen);
                this.owner.list.app.setTabActive(this.owner.list, false);
                this.owner.list.app.setInnerStep(1);
                // A login-flagged row goes to UserLogin while the user is logged out; the intent
                // keeps jObj and screenId and adds screenType.
                if (this.owner.list.loginActiveFlags[this.position]) {
                    if (!MiraLioApplication.getUserLoginStatus()) {
                        intent.putExtra("screenType", screenType);
                        intent.setClass(this.owner.list.context, UserLogin.class);
                    }
                }
                this.owner.list.startActivity(intent);
            }
        }finally {
            if (this.owner.list.progressDialog != null && this.owner.list.progressDialog.isShowing()) {
                this.owner.list.progressDialog.dismiss();
            }
        }
    }
}
