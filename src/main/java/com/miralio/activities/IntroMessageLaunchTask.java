/*
 * Opens the screen that an intro message points to, doing the work off the main thread.
 * onPreExecute puts a spinner dialog in the activity's progressDialog field, doInBackground builds
 * and starts an intent from the introMessage JSON's screen type and screen ID, and onPostExecute
 * dismisses that same dialog. Screen JSON is attached only when the network helper reports a
 * connection, and a call-now screen dials a number instead.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import org.json.JSONException;

final class IntroMessageLaunchTask extends AsyncTask<Void, Void, Void> {
	

	final IntroMessageClickListener clickListener;

	IntroMessageLaunchTask(IntroMessageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class c;
 	  	try {
 	  		// Class names resolve inside com.miralio.activities. A missing key raises
 	  		// JSONException and an unknown type raises ClassNotFoundException; both are logged,
 	  		// and no screen opens.
 	  		c = Class.forName(MiraLioApplication.activitiesPackage + "." + clickListener.activity.introMessage.getString("introMessageScreenType"));
 	  		 Intent intent = new Intent(clickListener.activity.applicationContext, c);
             		 // setFlags replaces all flags, so after the second call the intent carries
             		 // only FLAG_ACTIVITY_NEW_TASK, which a start from the application context
             		 // needs.
             		 intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
             		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             		 // A non-numeric screen ID makes parseInt throw NumberFormatException, which
             		 // neither catch below handles.
             		 intent.putExtra("screenId", Integer.parseInt(clickListener.activity.introMessage.getString("introMessageScreenID")));
             		 if(clickListener.activity.networkHelper.isConnected()){
                 		// aveYoutubeView and aveMP3View each use their own light loader, and any
                 		// other type is read locally by ID; the result travels as the string extra
                 		// jObj.
                 		if (clickListener.activity.introMessage.getString("introMessageScreenType").equals("aveYoutubeView"))
                 			 intent.putExtra("jObj", clickListener.activity.jsonLoader.getJSONFromLight(clickListener.activity.applicationContext,clickListener.activity.introMessage.getString("introMessageScreenID"),true, clickListener.activity.networkHelper.isConnected()).toString());
                 		else if (clickListener.activity.introMessage.getString("introMessageScreenType").equals("aveMP3View"))
                 			 intent.putExtra("jObj", clickListener.activity.jsonLoader.getJSONFromLightForMp3(clickListener.activity.applicationContext,clickListener.activity.introMessage.getString("introMessageScreenID"),true,clickListener.activity.networkHelper.isConnected()).toString());
                 		 else
                 			 intent.putExtra("jObj", clickListener.activity.jsonLoader.getJSONFromLocalByID(clickListener.activity.applicationContext,clickListener.activity.introMessage.getString("introMessageScreenID"),true,clickListener.activity.networkHelper.isConnected()).toString());
                 	 }
             		 // For aveCallNowView the built intent is never started, and the number comes
             		 // from the shared AveActivity.currentScreenJson, not from the intro message.
             		 if(clickListener.activity.introMessage.getString("introMessageScreenType").equals("aveCallNowView")){
             			 try{
             	            for(int i=0;i<1;i++){

             	                // A dial intent is sent only when phoneNumber is present and not
             	                // the literal text null; a missing key raises JSONException, which
             	                // is caught just below.
             	                if(AveActivity.currentScreenJson.getString("phoneNumber")!=null && !AveActivity.currentScreenJson.getString("phoneNumber").equals("null")){
             	                    final Intent intent2 = new Intent(Intent.ACTION_DIAL);
             	                    intent2.setData(Uri.parse("tel:"+AveActivity.currentScreenJson.getString("phoneNumber")));
             	                    clickListener.activity.applicationContext.startActivity(intent2);
             	                }
             	                	break;

             	            }

             	        }catch(JSONException e){
             	            e.printStackTrace();
             	        }
             		 }else{
             			 // Before any other screen opens, the application is set to tab inactive
             			 // and inner step 1.
             			 clickListener.activity.application.setTabActive(clickListener.activity.applicationContext, false);
             			clickListener.activity.application.setInnerStep(1);
             			clickListener.activity.applicationContext.startActivity(intent);
             		 }
 		} catch (ClassNotFoundException e) {
 			e.printStackTrace();
 		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return null;
	}

	@Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        clickListener.activity.progressDialog.dismiss();
    }

	@Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is kept on the activity so that onPostExecute dismisses the same instance,
        // and because it is not cancelable it stays up until the task ends.
        clickListener.activity.progressDialog = new ProgressDialog(clickListener.activity, ProgressDialog.THEME_HOLO_DARK);
        clickListener.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        clickListener.activity.progressDialog.setMessage(clickListener.activity.getResources().getString(R.string.please_wait));
        clickListener.activity.progressDialog.setIndeterminate(true);
        clickListener.activity.progressDialog.setCancelable(false);
        clickListener.activity.progressDialog.show();
    }
		
	
}
