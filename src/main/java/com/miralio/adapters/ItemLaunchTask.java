/*
 * Does the work behind an icon tap off the main thread. It resolves the screen type at flat index
 * itemIndex + adapter.itemOffset to an activity class, loads that screen's JSON, and starts the
 * screen with the id and the JSON text as extras. Call-now screens open the dialer instead, and
 * screens that need login go to UserLogin while the user is logged out. The adapter's shared
 * progress dialog is shown in onPreExecute and dismissed in onPostExecute, which also runs after
 * the early return.
 */
package com.miralio.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.activities.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemLaunchTask extends AsyncTask<Void, Void, Void> {

    final ItemClickListener parent;

    ItemLaunchTask(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected final Void doInBackground(Void... unused) {
        Class c = null;
        try {

            // The flat index is itemIndex + itemOffset. screenTypes must name a class in
            // com.miralio.activities, or the lookup fails, is logged and nothing opens.
            c = Class.forName("com.miralio.activities." + parent.adapter.screenTypes[parent.itemIndex + parent.adapter.itemOffset]);

        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        Intent intent = new Intent(parent.adapter.context, c);
        // setFlags replaces the whole flag set, so after the next line FLAG_ACTIVITY_NEW_TASK is
        // the only flag on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("screenId", parent.adapter.screenIds[parent.itemIndex + parent.adapter.itemOffset]);
        JSONObject jObj;
        // The loader is picked by screen type: video and MP3 screens have their own calls, and
        // every other type is read by id. Each call gets the id as a decimal string and the
        // connection state from networkHelper.
        if (parent.adapter.screenTypes[parent.itemIndex + parent.adapter.itemOffset].equals("aveYoutubeView")) {
            jObj = parent.adapter.dataLoader.getJSONFromLight(parent.adapter.context, new Integer(parent.adapter.screenIds[parent.itemIndex + parent.adapter.itemOffset]).toString(), true, parent.adapter.networkHelper.isConnected());
        } else if (parent.adapter.screenTypes[parent.itemIndex + parent.adapter.itemOffset].equals("aveMP3View")) {
            jObj = parent.adapter.dataLoader.getJSONFromLightForMp3(parent.adapter.context, new Integer(parent.adapter.screenIds[parent.itemIndex + parent.adapter.itemOffset]).toString(), true, parent.adapter.networkHelper.isConnected());
        } else {
            jObj = parent.adapter.dataLoader.getJSONFromLocalByID(parent.adapter.context, new Integer(parent.adapter.screenIds[parent.itemIndex + parent.adapter.itemOffset]).toString(), true, parent.adapter.networkHelper.isConnected());
        }
        // The JSON text is added before the type check, so the extra is filled even for call-now
        // screens, whose intent is never started.
        intent.putExtra("jObj", jObj.toString());
        if (parent.adapter.screenTypes[parent.itemIndex + parent.adapter.itemOffset].equals("aveCallNowView")) {
            try {
                // getString returns a JSON null as the text "null", which this check skips. A
                // missing phoneNumber key throws JSONException, which is logged, and no dialer
                // opens. ACTION_DIAL only fills in the number and places no call.
                if (jObj.getString("phoneNumber") != null && !jObj.getString("phoneNumber").equals("null")) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + jObj.getString("phoneNumber")));
                    parent.adapter.context.startActivity(callIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            parent.adapter.app.setTabActive(parent.adapter.context, false);
            parent.adapter.app.setInnerStep(1);
            // When login is needed and the user is logged out, the intent keeps its extras, gains
            // screenType and is retargeted to UserLogin; the app calls above run in both cases.
            if (parent.adapter.loginRequired[parent.itemIndex + parent.adapter.itemOffset] && !MiraLioApplication.getUserLoginStatus()) {
                intent.putExtra("screenType", parent.adapter.screenTypes[parent.itemIndex + parent.adapter.itemOffset]);
                intent.setClass(parent.adapter.context, UserLogin.class);
            }
            parent.adapter.context.startActivity(intent);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        parent.adapter.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        parent.adapter.progressDialog.setIndeterminate(true);
        parent.adapter.progressDialog.setCancelable(false);
        parent.adapter.progressDialog.show();
    }

}
