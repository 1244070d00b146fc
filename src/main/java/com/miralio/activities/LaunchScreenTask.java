/*
 * Prepares and opens the screen behind a tab button, showing a blocking progress dialog first. The
 * background step loads the screen's JSON by id, choosing the loader method by screen type. It
 * writes that JSON and related extras into the click listener's shared intent, and redirects the
 * intent to the login screen when the screen needs a logged-in user. Afterwards call-now screens
 * open the dialer, others switch the activity's tab, and the dialog is dismissed.
 */
package com.miralio.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class LaunchScreenTask extends AsyncTask<Void, Void, Void>
{

    LaunchScreenTask(TabLaunchClickListener launcher)
    {
        this.launcher = launcher;
    }

    @Override
    protected final Void doInBackground(Void... params)
    {
        launcher.intent.putExtra("screenId", launcher.screenId);
        JSONObject subObject;
        // Video and audio screens use their own loaders; every other type reads the local screen
        // data by id, and each call is told whether the device is online.
        if(launcher.screenType.equals("aveYoutubeView"))
        {
            subObject = launcher.activity.jsonLoader.getJSONFromLight(launcher.activity.context, String.valueOf(launcher.screenId), true, launcher.activity.networkHelper.isConnected());
        } else
        if(launcher.screenType.equals("aveMP3View"))
        {
            subObject = launcher.activity.jsonLoader.getJSONFromLightForMp3(launcher.activity.context, String.valueOf(launcher.screenId), true, launcher.activity.networkHelper.isConnected());
        } else
        {
            subObject = launcher.activity.jsonLoader.getJSONFromLocalByID(launcher.activity.context, String.valueOf(launcher.screenId), true, launcher.activity.networkHelper.isConnected());
        }
        if(launcher.screenType.equals("aveCallNowView"))
        {
            try
            {
                // A number stored as the text "null" counts as absent, and a missing key is
                // caught, so in either case no phoneNumber extra is added.
                if(subObject.getString("phoneNumber") != null && !subObject.getString("phoneNumber").equals("null"))
                    launcher.intent.putExtra("phoneNumber", subObject.getString("phoneNumber"));
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        launcher.intent.putExtra("jObj", subObject.toString());
        // Screens that need login while no user is logged in are rerouted to UserLogin, keeping
        // the screen type as an extra.
        if(launcher.requiresLogin && !MiraLioApplication.getUserLoginStatus())
        {
            launcher.intent.putExtra("classicMenu", "true");
            launcher.intent.putExtra("screenType", launcher.screenType);
            launcher.intent.setClass(launcher.activity.context, UserLogin.class);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        if(launcher.screenType.equals("aveCallNowView"))
        {
            // Call-now screens open the dialer with the number pre-filled, and no tab is switched.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + launcher.intent.getStringExtra("phoneNumber")));
            launcher.activity.context.startActivity(intent);
        } else
        {
            launcher.activity.tabHost.setCurrentTab(launcher.tabIndex);
        }
        launcher.activity.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        launcher.activity.progressDialog.setIndeterminate(true);
        // Not cancelable, so the dialog stays until onPostExecute dismisses it.
        launcher.activity.progressDialog.setCancelable(false);
        launcher.activity.progressDialog.show();
    }

	final TabLaunchClickListener launcher;
}
