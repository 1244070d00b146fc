/*
 * Does the work behind a tap on a cell layout in the background, like ItemLaunchTask, but with the
 * page offset passed in as position at click time, so it does not depend on adapter.itemOffset.
 * The flat index itemIndex + position picks the activity class, screen id, JSON loader and login
 * flag. Call-now screens open the dialer rather than a screen. The adapter's progress dialog stays
 * up, non-cancelable, from onPreExecute until onPostExecute.
 */
package com.miralio.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.activities.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

final class LayoutLaunchTask extends AsyncTask<Void, Void, Void> {

    final LayoutClickListener parent;
    /**
     * Page offset, not a page number: LayoutClickListener passes rows × cols × page, e.g. 12 for
     * page 1 of a 3 × 4 grid.
     */
    final int position;

    LayoutLaunchTask(LayoutClickListener parent, int pageIndex) {
        this.parent = parent;
        this.position = pageIndex;
    }

    @Override
    protected final Void doInBackground(Void... unused) {
        Class c = null;
        try {

            // The class name is built from the screen type inside com.miralio.activities. A
            // failed lookup is logged and nothing opens.
            c = Class.forName("com.miralio.activities." + this.parent.adapter.screenTypes[this.parent.itemIndex + position]);

        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        Intent intent = new Intent(this.parent.adapter.context, c);
        // setFlags overwrites rather than adds, so the intent leaves the next line carrying
        // FLAG_ACTIVITY_NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("screenId", this.parent.adapter.screenIds[this.parent.itemIndex + position]);
        JSONObject jObj;
        // Video and MP3 screens load through their own dataLoader calls, and all other types load
        // by id. Each call is passed the id as text and networkHelper's connection state.
        if (this.parent.adapter.screenTypes[this.parent.itemIndex + position].equals("aveYoutubeView")) {
            jObj = this.parent.adapter.dataLoader.getJSONFromLight(this.parent.adapter.context, new Integer(this.parent.adapter.screenIds[this.parent.itemIndex + position]).toString(), true, this.parent.adapter.networkHelper.isConnected());
        } else if (this.parent.adapter.screenTypes[this.parent.itemIndex + position].equals("aveMP3View")) {
            jObj = this.parent.adapter.dataLoader.getJSONFromLightForMp3(this.parent.adapter.context, new Integer(this.parent.adapter.screenIds[this.parent.itemIndex + position]).toString(), true, this.parent.adapter.networkHelper.isConnected());
        } else {
            jObj = this.parent.adapter.dataLoader.getJSONFromLocalByID(this.parent.adapter.context, new Integer(this.parent.adapter.screenIds[this.parent.itemIndex + position]).toString(), true, this.parent.adapter.networkHelper.isConnected());
        }

        intent.putExtra("jObj", jObj.toString());
        // The class lookup above still runs for call-now screens, so their type must also name an
        // existing activity class, or nothing dials.
        if (this.parent.adapter.screenTypes[this.parent.itemIndex + position].equals("aveCallNowView")) {
            try {
                // A JSON null arrives from getString as "null" and is skipped. A missing key
                // throws JSONException, which is logged. ACTION_DIAL opens the dialer with the
                // number filled in but does not call.
                if (jObj.getString("phoneNumber") != null && !jObj.getString("phoneNumber").equals("null")) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + jObj.getString("phoneNumber")));
                    this.parent.adapter.context.startActivity(callIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.parent.adapter.app.setTabActive(this.parent.adapter.context, false);
            this.parent.adapter.app.setInnerStep(1);
            if (this.parent.adapter.loginRequired[this.parent.itemIndex + position] && !MiraLioApplication.getUserLoginStatus()) {
                intent.putExtra("screenType", this.parent.adapter.screenTypes[this.parent.itemIndex + position]);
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
