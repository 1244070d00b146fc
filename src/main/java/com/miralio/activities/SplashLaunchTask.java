package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

/**
 * Fetches screen JSON in the background, then launches either a fresh copy of the current activity
 * or the splash stage, and finishes the caller.
 */
final class SplashLaunchTask extends AsyncTask<Void, Void, Void> {
    final LaunchArgs args;

    SplashLaunchTask(LaunchArgs ex) {
        super();
        this.args = ex;
    }

    protected final Void doInBackground(Void... params) {
        int screenid;
        // The current screen is reloaded only when a jObj extra is present and the tab menu is
        // off. Otherwise control falls through to the splash stage.
        if(this.args.intent.hasExtra("jObj")) {
            if (!MiraLioApplication.getIsTabMenu()) {
                // A missing screenId extra defaults to 0.
                screenid = this.args.intent.getIntExtra("screenId", 0);
                Class clazz = this.args.activity.getClass();
                Intent intent = new Intent(this.args.context, clazz);

                String response = this.args.host.jsonLoader
                        .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + screenid, this.args.context).toString();
                intent.putExtra("jObj", response);
                intent.putExtra("screenId", screenid);
                this.args.activity.startActivity(intent);
                // finish() removes the current instance, so the relaunched copy takes its place.
                this.args.activity.finish();

                return null;
            }
        }
        Intent intent2;
        try {
            // The splash activity is resolved by name inside activitiesPackage.
            Class clazz2 = Class.forName(MiraLioApplication.activitiesPackage + ".StageSplashActivity");
            intent2 = new Intent(this.args.activity, clazz2);
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            intent2 = null;
        }
        // The three documents are fetched one after another on this background thread, before the
        // activity starts.
        intent2.putExtra("liveObj", this.args.host.jsonLoader
                .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + MiraLioApplication.getUsername(), this.args.context).toString());
        intent2.putExtra("introObj", this.args.host.jsonLoader
                .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "aveIntroMessage_" + MiraLioApplication.getUsername(), this.args.context)
                .toString());
        intent2.putExtra("navObj", this.args.host.jsonLoader
                .getJSONFromUrl(MiraLioApplication.jsonScreenUrl + MiraLioApplication.navigationPrefix + MiraLioApplication.getUsername(), this.args.context).toString());

        this.args.activity.startActivity(intent2);
        this.args.activity.finish();

        return null;
    }

    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // onPostExecute runs on the UI thread, so the spinner is dismissed there.
        this.args.host.progressDialog.dismiss();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.args.host.progressDialog = new ProgressDialog(this.args.activity, ProgressDialog.THEME_HOLO_DARK);
        this.args.host.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.args.host.progressDialog.setMessage(this.args.context.getResources().getString(R.string.please_wait));
        this.args.host.progressDialog.setIndeterminate(true);
        // Not cancelable, so the spinner stays up until onPostExecute.
        this.args.host.progressDialog.setCancelable(false);
        this.args.host.progressDialog.show();
    }
}
