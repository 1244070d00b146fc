/*
 * Refreshes screen data by URL in the background and restarts the current screen with it.
 * onPreExecute shows a non-cancelable spinner on the host. doInBackground fetches JSON, starts the
 * next activity and finishes the current one, and onPostExecute dismisses the spinner. A screen
 * opened with a jObj extra outside tab-menu mode is reloaded in place. Every other case goes back
 * to StageSplashActivity with freshly fetched live, intro and navigation JSON.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

final class SplashLaunchTask extends AsyncTask<Void, Void, Void> {
    final RefreshClickListener refreshListener;

    SplashLaunchTask(RefreshClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    protected final Void doInBackground(Void... params) {
        int screenId;
        // For example, an intent with jObj and screenId 42 fetches jsonScreenUrl + 42 and starts a
        // new instance of the same activity class; a missing screenId falls back to 0.
        if(this.refreshListener.intent.hasExtra("jObj")) {
            if (!MiraLioApplication.getIsTabMenu()) {
                screenId = this.refreshListener.intent.getIntExtra("screenId", 0);
                Class clazz = this.refreshListener.activity.getClass();
                Intent intent = new Intent(this.refreshListener.context, clazz);

                String response = this.refreshListener.host.jsonLoader
                        .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenId, this.refreshListener.context).toString();
                intent.putExtra("jObj", response);
                intent.putExtra("screenId", screenId);
                this.refreshListener.activity.startActivity(intent);
                this.refreshListener.activity.finish();

                return null;
            }
        }
        Intent stageSplashIntent;
        try {
            // The splash activity class is resolved by its name in activitiesPackage, just as the
            // list rows resolve their screen types.
            Class stageSplashClass = Class.forName(MiraLioApplication.activitiesPackage + ".StageSplashActivity");
            stageSplashIntent = new Intent(this.refreshListener.activity, stageSplashClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            stageSplashIntent = null;
        }
        // Three documents are fetched for the username: the username itself, aveIntroMessage_ plus
        // the username, and navigationPrefix plus the username.
        stageSplashIntent.putExtra("liveObj", this.refreshListener.host.jsonLoader
                .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + MiraLioApplication.getUsername(), this.refreshListener.context).toString());
        stageSplashIntent.putExtra("introObj", this.refreshListener.host.jsonLoader
                .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "aveIntroMessage_" + MiraLioApplication.getUsername(), this.refreshListener.context)
                .toString());
        stageSplashIntent.putExtra("navObj", this.refreshListener.host.jsonLoader
                .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + MiraLioApplication.navigationPrefix + MiraLioApplication.getUsername(), this.refreshListener.context).toString());

        this.refreshListener.activity.startActivity(stageSplashIntent);
        this.refreshListener.activity.finish();

        return null;
    }

    /**
     * Dismisses the spinner that onPreExecute created; both paths of doInBackground return null,
     * so result carries nothing.
     */
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.refreshListener.host.progressDialog.dismiss();
    }

    /**
     * Runs on the UI thread before doInBackground; setCancelable(false) keeps the spinner up until
     * onPostExecute dismisses it.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        this.refreshListener.host.progressDialog = new ProgressDialog(this.refreshListener.activity, ProgressDialog.THEME_HOLO_DARK);
        this.refreshListener.host.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.refreshListener.host.progressDialog.setMessage(this.refreshListener.context.getResources().getString(R.string.please_wait));
        this.refreshListener.host.progressDialog.setIndeterminate(true);
        this.refreshListener.host.progressDialog.setCancelable(false);
        this.refreshListener.host.progressDialog.show();
    }
}
