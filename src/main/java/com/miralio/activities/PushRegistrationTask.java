/*
 * Registers the device for push messages in the background. When connected, it registers with
 * GCMRegistrar and with a GoogleCloudMessaging instance that is created once and kept on the
 * activity. It then stores the resulting ID in the application and reports a session start through
 * AnalyticsReporter. The returned text is a status or an error message, and it is empty when
 * offline.
 */
package com.miralio.activities;

import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;
import com.miralio.util.AnalyticsReporter;

import java.io.IOException;

final class PushRegistrationTask extends AsyncTask<Object, Object, String> {
	

	final aveNavigationActivity activity;

	PushRegistrationTask(aveNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {
		 int i = 0;
		 String msg = "";
		 
		 if (activity.networkHelper.isConnected()){
		 // Success sets i to 5 and a non-empty msg. An IOException adds one to i and stores its
		 // message, and a null or non-empty message also ends the loop, because msg is compared to
		 // the empty literal with ==.
		 while (i < 5 && msg == "") {
         	try {
             
            	 if(activity.gcmInstance==null)
        			  activity.gcmInstance= GoogleCloudMessaging.getInstance(activity.applicationContext);
                 GCMRegistrar.register(activity.applicationContext, activity.getString(R.string.project_id));
                 activity.registrationId= activity.gcmInstance.register(activity.getString(R.string.project_id));
                 i=5;
                 msg = "Device registered, registration id=" + activity.registrationId;    
                 activity.application.setRegistrationId(activity.applicationContext, activity.registrationId);
                 // aveNavigationActivity.registrationId is the same static field that was just set
                 // from gcmInstance.
                 AnalyticsReporter.register(activity.applicationContext,MiraLioApplication.getUsername() , MiraLioApplication.getStoredDeviceId(), aveNavigationActivity.versionCode, Integer.toString(MiraLioApplication.getAppVersion(activity.applicationContext)), MiraLioApplication.getDeviceLang(), activity.application.getLatitude(), activity.application.getLongitude(), aveNavigationActivity.deviceModel, aveNavigationActivity.registrationId, "https://api.example/AveAnalytics/SessionStart");
             } catch (IOException ex) {
            	 i++;
                 msg = ex.getMessage();
             }
        
         }
		 }
		

		 return msg;
	}
	
}
