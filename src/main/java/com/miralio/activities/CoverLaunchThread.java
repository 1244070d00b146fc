/*
 * Opens the screen for one tapped cover item on a background thread. It resolves an activity class
 * from the item's screen type and loads that screen's JSON through the cover view's loader. It
 * then starts the activity with the JSON text and the screen ID as extras. The finally block
 * dismisses the loading dialog whether the launch succeeded, failed or returned early.
 */
package com.miralio.activities;

import com.miralio.MiraLioApplication;

import android.content.Intent;

import org.json.JSONObject;

final class CoverLaunchThread extends Thread {
	private final int position;
	private final  CoverItemClickListener owner;
	
	CoverLaunchThread(CoverItemClickListener owner, int position) {
		
        this.position = position;
        this.owner = owner;
	}
	
	@Override
	 public final void run() {
		Class cls;
		
	    try {
	        try {
	            // The activity class is picked from the item's screen type name inside
	            // activitiesPackage. If no such class exists, no screen opens.
	            cls = Class.forName(MiraLioApplication.activitiesPackage + "." + owner.coverView.itemTitles[(position)]);
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	            return;
	        }
	    	
	    	final Intent intent = new Intent(owner.coverView.context, cls);
	        JSONObject jObj;
	        
	        // YouTube and MP3 screens use their own loader methods, and every other type uses
	        // getJSONFromLocalByID. Each call passes the screen ID as text, true, and the current
	        // connection state.
	        if(owner.coverView.itemTitles[(position)].equals("aveYoutubeView")){
	        	jObj = owner.coverView.jsonLoader.getJSONFromLight(owner.coverView.context,String.valueOf(owner.coverView.itemIntValues[(position)]),true, owner.coverView.networkHelper.isConnected());
	        }else if(owner.coverView.itemTitles[(position)].equals("aveMP3View")){
	        	
	        	jObj = owner.coverView.jsonLoader.getJSONFromLightForMp3(owner.coverView.context,String.valueOf(owner.coverView.itemIntValues[(position)]),true, owner.coverView.networkHelper.isConnected());
	        }else{
	        	jObj = owner.coverView.jsonLoader.getJSONFromLocalByID(owner.coverView.context,String.valueOf(owner.coverView.itemIntValues[(position)]),true, owner.coverView.networkHelper.isConnected());
	        }
	        
	        intent.putExtra("jObj",jObj.toString());
	        // setFlags replaces the flags rather than adding to them, so after these two calls
	        // only FLAG_ACTIVITY_NEW_TASK is set.
	        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       
	        intent.putExtra("screenId", owner.coverView.itemIntValues[(position)]);
	        // The shared app object's inner step is set to 1 just before the new screen starts.
	        owner.coverView.app.setInnerStep(1);
	        owner.coverView.context.startActivity(intent);
	        
	    } finally {
	    	//dismiss progress dialog
	    	if (owner.coverView.loadingDialog != null && owner.coverView.loadingDialog.isShowing()){
	    		
	    		owner.coverView.loadingDialog.dismiss();
	    	}
	    }
	}
}
