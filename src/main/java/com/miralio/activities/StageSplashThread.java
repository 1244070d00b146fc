/*
 * Waits three seconds, then runs a finally block that continues even after an interrupt. It stores
 * the device language, plus the default language and locale codes from the activity's live JSON,
 * and opens the next screen chosen from its navigation JSON. Type 0 selects the tab menu and other
 * types the navigation list; isAppStartLogin sends either case to the login screen first. The
 * splash activity then finishes.
 */
package com.miralio.activities;

import android.content.Intent;

import org.json.JSONException;

final class StageSplashThread extends Thread
{

	StageSplashThread(StageSplashActivity activity)
	{
	    this.activity = activity;
	}
	
	@Override
	public final void run()
    {
        try
        {
            Thread.sleep(3000L);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        finally{
        	activity.app.setDeviceLang(activity);
            try {
				// If either key is missing the default language ends as "TR", even when
				// defaultLanguage was read and stored before localeCodes failed.
				activity.app.setDefaultLang(activity,activity.liveObject.getString("defaultLanguage"));
				activity.app.setLocaleCodes(activity,activity.liveObject.getString("localeCodes"));
			} catch (JSONException e) {
				e.printStackTrace();
				activity.app.setDefaultLang(activity, "TR");
			}
            Intent intent = null;
            try
            {
	            if(activity.navObject.has("isRegistrationActive"))
	                activity.app.setUserLoginRegistrationActive(activity.context, activity.navObject.getBoolean("isRegistrationActive"));
	            if(Integer.parseInt(activity.navObject.getString("type")) == 0)
	            {
	                activity.app.setIsTabMenu(activity, true);
	                activity.app.setTabActive(activity, true);
	                if(activity.navObject.has("isAppStartLogin") && activity.navObject.getBoolean("isAppStartLogin"))
	                    intent = new Intent(activity, UserLogin.class);
	                else
	                    intent = new Intent(activity, MainActivity.class);
	                // Both branches pass the same navigation JSON; only the flags and the target
	                // differ.
	                intent.putExtra("localObj", activity.navObject.toString());
	                intent.putExtra("introMsg", activity.introChanged);
	            } else
	            {
	                activity.app.setIsTabMenu(activity, false);
	                activity.app.setTabActive(activity, false);
	                if(activity.navObject.has("isAppStartLogin") && activity.navObject.getBoolean("isAppStartLogin"))
	                    intent = new Intent(activity, UserLogin.class);
	                else
	                    intent = new Intent(activity, aveNavigationActivity.class);
	                intent.putExtra("localObj", activity.navObject.toString());
	                intent.putExtra("introMsg", activity.introChanged);
	            }

	        }
	        catch(NumberFormatException e)
	        {
	            e.printStackTrace();
	        }
	        catch(JSONException e)
	        {
	            e.printStackTrace();
	        }
	        // A parse or JSON error leaves intent null, so no screen opens but the activity still
	        // finishes.
	        if (intent != null)
	            activity.startActivity(intent);
	        activity.finish();
        }
    }
	
	final StageSplashActivity activity;
}
