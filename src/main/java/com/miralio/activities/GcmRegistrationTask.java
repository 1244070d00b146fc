/*
 * Registers the device for push messages on a background thread, but only when the network helper
 * reports a connection. A successful registration stores the returned id in MainActivity's static
 * field and in the application. It then sends it to the analytics reporter with user, device,
 * version, language and location data. The task returns an empty string when offline, a status
 * line on success, or an exception's message.
 */
package com.miralio.activities;

import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;
import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;
import com.miralio.util.AnalyticsReporter;

import java.io.IOException;

final class GcmRegistrationTask extends AsyncTask
{

    GcmRegistrationTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Object... params)
    {
        int gcmReq = 0;
        String msg = "";

        if (activity.networkHelper.isConnected())
        {
            // retry up to five times until a registration succeeds
            while (gcmReq < 5 && msg == "")
            {
	            try {
	            	// The messaging client is created once and cached on the activity for later
	            	// runs.
	            	if (activity.gcmInstance == null)
	            	{
	            		activity.gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(activity.context);
	            	}
	
		            // Both the legacy registrar and the messaging client are registered with the
		            // same project id.
		            GCMRegistrar.register(activity.context, activity.getString(R.string.project_id));
		
		            MainActivity.registrationId = activity.gcmInstance.register(activity.getString(R.string.project_id));
		            // Setting the counter to 5 ends the loop after this pass.
		            gcmReq = 5;
		            msg = "Device registered, registration id=" + MainActivity.registrationId;
		            activity.application.setRegistrationId(activity.context, MainActivity.registrationId);
		            AnalyticsReporter.register(activity.context, MiraLioApplication.getUsername(), MiraLioApplication.getStoredDeviceId(), MainActivity.versionCode, Integer.toString(MiraLioApplication.getAppVersion(activity.context)), MiraLioApplication.getDeviceLang(), activity.application.getLatitude(), activity.application.getLongitude(), MainActivity.deviceModel, MainActivity.registrationId, "https://analytics.example/AveAnalytics/SessionStart");
	            	gcmReq = 5;
	            }
	            catch (IOException ex)
	            {
	                gcmReq++;
	                msg = ex.getMessage();
	            }
	        }
        }
        return msg;
    }

    final MainActivity activity;
}
