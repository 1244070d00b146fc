/*
 * Does the work behind a tap on a cell's overlay off the main thread, using the flat index
 * itemIndex + adapter.itemOffset set by OverlayClickListener. It finds the activity class named by
 * the screen type, loads that screen's JSON and starts it with screenId and jObj extras. A
 * call-now screen opens the dialer instead, and a login-gated screen is sent to UserLogin while
 * nobody is logged in. The adapter's single progress dialog is shown before the work and dismissed
 * after it, even when the class lookup fails.
 */
package com.miralio.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.activities.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

final class OverlayLaunchTask extends AsyncTask<Void, Void, Void> {

    final OverlayClickListener parent;

    OverlayLaunchTask(OverlayClickListener parent) {
        this.parent = parent;

    }

    @Override
    protected final Void doInBackground(Void... unused) {
        Class c = null;
        try {

            // The class is looked up by name in com.miralio.activities from the screen type. A
            // failure is logged and nothing opens.
            c = Class.forName("com.miralio.activities." + this.parent.adapter.screenTypes[this.parent.itemIndex + this.parent.adapter.itemOffset]);

        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        Intent intent = new Intent(this.parent.adapter.context, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Because setFlags replaces every flag, only FLAG_ACTIVITY_NEW_TASK remains after this
        // line.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("screenId", this.parent.adapter.screenIds[this.parent.itemIndex + this.parent.adapter.itemOffset]);
        JSONObject jObj;
        // Three loader calls keyed on screen type: one for video, one for MP3, and a lookup by id
        // for the rest. Each gets the screen id as a decimal string and whether the network is
        // connected.
        if (this.parent.adapter.screenTypes[this.parent.itemIndex + this.parent.adapter.itemOffset].equals("aveYoutubeView")) {
            jObj = this.parent.adapter.dataLoader.getJSONFromLight(this.parent.adapter.context, new Integer(this.parent.adapter.screenIds[this.parent.itemIndex + this.parent.adapter.itemOffset]).toString(), true, this.parent.adapter.networkHelper.isConnected());
        } else if (this.parent.adapter.screenTypes[this.parent.itemIndex + this.parent.adapter.itemOffset].equals("aveMP3View")) {
            jObj = this.parent.adapter.dataLoader.getJSONFromLightForMp3(this.parent.adapter.context, new Integer(this.parent.adapter.screenIds[this.parent.itemIndex + this.parent.adapter.itemOffset]).toString(), true, this.parent.adapter.networkHelper.isConnected());
        } else {
            jObj = this.parent.adapter.dataLoader.getJSONFromLocalByID(this.parent.adapter.context, new Integer(this.parent.adapter.screenIds[this.parent.itemIndex + this.parent.adapter.itemOffset]).toString(), true, this.parent.adapter.networkHelper.isConnected());
        }
        // Serialized before the call-now check, so the extra is set even when this intent is never
        // started.
        intent.putExtra("jObj", jObj.toString());
        if (this.parent.adapter.screenTypes[this.parent.itemIndex + this.parent.adapter.itemOffset].equals("aveCallNowView")) {
            try {
                // getString yields "null" for a JSON null, which the check skips; a missing key
                // throws, and the exception is logged. The dial intent only opens the dialer with
                // the number.
                if (jObj.getString("phoneNumber") != null && !jObj.getString("phoneNumber").equals("null")) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + jObj.getString("phoneNumber")));
                    this.parent.adapter.context.startActivity(callIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Runs for every non-call-now screen before the login check, so it applies whether the
            // target or UserLogin opens.
            this.parent.adapter.app.setTabActive(this.parent.adapter.context, false);
            this.parent.adapter.app.setInnerStep(1);
            // The intent is retargeted to UserLogin with screenType added, keeping screenId and
            // jObj, when the flat-index entry needs login and the user is logged out.
            if (this.parent.adapter.loginRequired[this.parent.itemIndex + this.parent.adapter.itemOffset] && !MiraLioApplication.getUserLoginStatus()) {
                intent.putExtra("screenType", this.parent.adapter.screenTypes[this.parent.itemIndex + this.parent.adapter.itemOffset]);
                intent.setClass(this.parent.adapter.context, UserLogin.class);
            }
            this.parent.adapter.context.startActivity(intent);


        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        this.parent.adapter.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.parent.adapter.progressDialog.setIndeterminate(true);
        this.parent.adapter.progressDialog.setCancelable(false);
        this.parent.adapter.progressDialog.show();
    }

}
