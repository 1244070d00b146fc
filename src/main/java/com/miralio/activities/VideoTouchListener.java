/*
 * Toggles full-screen video on touch down. A playing video is stopped and the play button is
 * shown. Otherwise the spinner shows, the play button hides, and the video URI is set again.
 */
package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {
	
	final  aveFullScreenVideo videoView;
	VideoTouchListener(aveFullScreenVideo videoView)	{
		this.videoView = videoView;
	}

	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		boolean returnValue = true;
		switch (event.getAction()) {
        
	        case MotionEvent.ACTION_DOWN:
	        	videoView.videoView.requestFocus();
	        	if(videoView.videoView.isPlaying()){
	        		videoView.videoView.stopPlayback();
	        		videoView.playButton.setVisibility(View.VISIBLE);
	        	}else{
	        		videoView.spinner.setVisibility(View.VISIBLE);
	        		videoView.playButton.setVisibility(View.GONE);
	        		videoView.videoView.setVideoURI(videoView.videoUri);
	        	}
	        	
	        	returnValue = true;
	        	break;
        
	        // Move and up return false, so down and any other action are the only events reported
	        // as consumed.
	        case MotionEvent.ACTION_MOVE:
	        	returnValue = false;
	        	break;
        
	        case MotionEvent.ACTION_UP:
	        	returnValue = false;
	        	break;
        
	        default:
	        	break;
	        
		} 
		
		return returnValue;
	}
	
}
