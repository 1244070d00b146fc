/*
 * Runs the splash screen's start-up sequence off the UI thread, starting with a fixed three-second
 * wait. It then counts the activity's counter up to 100; on a first run outside stage mode it also
 * copies the local screen file and downloads the user's screen JSON. When the count finishes it
 * posts the final progress value to the handler. The finally block picks the next screen from the
 * stored navigation JSON and stage mode, sets the menu flags, passes any push data on, and
 * finishes the splash activity, even when the wait was interrupted.
 */
package com.miralio.activities;

import android.content.Intent;

import com.miralio.MiraLioApplication;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class SplashLoadThread extends Thread
{

    SplashLoadThread(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
    	JSONObject localJSON;
        try
        {
            // An interrupt during this sleep skips the counting loop but still reaches the finally
            // block, so the next screen still opens.
            Thread.sleep(3000L);
            do {
            	
            	if (activity.counter < 100) {
            		activity.counter++;
                    // Download work happens only outside stage mode and on the first run. The
                    // continue still goes back to the counter check, because the loop condition
                    // is always true.
                    if(MiraLioApplication.stageMode || !MiraLioApplication.getFirstTime())
                        continue;
                    activity.fileDownloader.copyLocalJSONFile(activity, MiraLioApplication.getUsername());
                    try
                    {
                        // A successful download clears the first-run flag, so later iterations
                        // skip this block; a false result ends the process, and an IOException
                        // leaves the flag set so the download runs again on the next count.
                        if(activity.fileDownloader.downloadJson(activity, activity.jsonHelper.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + MiraLioApplication.getUsername(), activity.context), MiraLioApplication.getUsername() + ".json"))
                            activity.app.setFirstTime(false);
                        else
                        {
                            System.exit(0);
                        }
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                } else {
                	// Progress reaches the bar only here, once the counter hits 100, and the
                	// update runs on the handler's thread.
                	activity.handler.post(new ProgressUpdater(SplashLoadThread.this));
                    break;
                }
            } while(true);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        } finally 
        {
	        Intent intent = null;
	        if(!MiraLioApplication.stageMode)
	        {
	            localJSON = activity.jsonHelper.getLocalJSON(activity, MiraLioApplication.navigationPrefix + MiraLioApplication.getUsername());
	            JSONObject screenJSON;
	            try
	            {
		            if(localJSON.has("isRegistrationActive"))
		                activity.app.setUserLoginRegistrationActive(activity.context, localJSON.getBoolean("isRegistrationActive"));
		            // Type 0 selects the tab menu and passes the navigation JSON as it is; any
		            // other type turns the tab flags off and passes the screen JSON loaded by the
		            // navigation id.
		            if(Integer.parseInt(localJSON.getString("type")) == 0)
		            {
		                activity.app.setIsTabMenu(activity, true);
		                activity.app.setTabActive(activity, true);
		                // In both branches isAppStartLogin, when present and true, sends the user
		                // to the login screen first.
		                if(localJSON.has("isAppStartLogin") && localJSON.getBoolean("isAppStartLogin"))
		                    intent = new Intent(activity, UserLogin.class);
		                else
		                    intent = new Intent(activity, MainActivity.class);
		                intent.putExtra("localObj", localJSON.toString());
		                intent.putExtra("introMsg", activity.introChanged);
		            } else
		            {
		                activity.app.setIsTabMenu(activity, false);
		                activity.app.setTabActive(activity, false);
		                screenJSON = activity.jsonHelper.getJSONFromLocalByID(activity, MiraLioApplication.navigationPrefix + MiraLioApplication.getUsername(), true, activity.networkHelper.isConnected());
		                if(localJSON.has("isAppStartLogin") && localJSON.getBoolean("isAppStartLogin"))
		                    intent = new Intent(activity, UserLogin.class);
		                else
		                    intent = new Intent(activity, aveNavigationActivity.class);
		                intent.putExtra("localObj", screenJSON.toString());
		                intent.putExtra("introMsg", activity.introChanged);
		            }
		            // Push extras from the launching intent are forwarded only when the activity
		            // recorded that it had them.
		            if(activity.hasPushExtra)
		            {
		                intent.putExtra("pushScreenID", activity.getIntent().getStringExtra("pushScreenID"));
		                intent.putExtra("pushScreenType", activity.getIntent().getStringExtra("pushScreenType"));
		                intent.putExtra("pushMessage", activity.getIntent().getStringExtra("pushMessage"));
		                intent.putExtra("pushNotified", true);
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
	        } else
	        {
	            // Stage mode opens aveStageView.
	            intent = new Intent(activity, aveStageView.class);
	        }
	        // A non-numeric type or a JSON error leaves intent null, so nothing is started but the
	        // splash activity still finishes.
	        if(intent != null)
	            activity.startActivity(intent);
	        activity.finish();
	    }
    }

	final SplashActivity activity;
}
