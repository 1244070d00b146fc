/*
 * Previous-track button handler. With no tracks it shows a toast. With a player and a valid
 * current track it steps back one track, wrapping from the first to the last, and loads it on a
 * Mp3PreviousPlayThread. With a player but no track chosen it picks track 0 and starts a
 * Mp3ResumeThread. In every other case it toggles playback.
 */
package com.miralio.activities;

import android.view.View;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class Mp3PreviousClickListener implements View.OnClickListener  {
	
	final aveMP3View mp3View;
	
	Mp3PreviousClickListener(aveMP3View mp3View)	{
		this.mp3View = mp3View;
	}
	
	@Override
	public final void onClick(View v) {
	
		if(!mp3View.hasTracks)	{
			Toast.makeText(mp3View.context, mp3View.context.getResources().getString(R.string.empty_mp3_list), Toast.LENGTH_LONG).show();
		}else if (aveMP3View.mediaPlayer != null && mp3View.currentTrack >= 0 && mp3View.currentTrack < mp3View.trackTitles.length){
					
			// Only a playing player is stopped and stepped back. When paused, currentTrack is
			// unchanged, so the same track is loaded again.
			if(aveMP3View.mediaPlayer.isPlaying()){
					
				aveMP3View.mediaPlayer.stop();
				mp3View.playState = PlayState.PREVIOUS;
				
				// Wrap example: with 5 titles, track 0 becomes 4 and track 3 becomes 2.
				if(mp3View.currentTrack == 0){
					mp3View.currentTrack = mp3View.trackTitles.length -1;
				}else{
					mp3View.currentTrack--;
				}
	 	 		
		 	}
			
			// A missing URL disables the button, and skips the dialog and the thread.
			if(mp3View.trackUrls[(mp3View.currentTrack)] != null){
				mp3View.progressDialog.show();
				mp3View.progressDialog.setCanceledOnTouchOutside(true);
				mp3View.progressDialog.setOnCancelListener(new Mp3PreviousCancelListener(this));
				new Mp3PreviousPlayThread(this).start();
			}else{
				v.setEnabled(false);
			}
		 	
		  } else if(aveMP3View.mediaPlayer != null && mp3View.currentTrack < 0){
		 	  
			  mp3View.currentTrack = 0;
			 
			  if(mp3View.trackUrls[(mp3View.currentTrack)] != null){
				  mp3View.progressDialog.show();
				  mp3View.progressDialog.setCanceledOnTouchOutside(true);
				  mp3View.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
				  new Mp3ResumeThread(this).start();
			  }else{
				  v.setEnabled(false);
			  }
			
		//Otherwise, play the current track
		  } else{

	
			  // Reached when there is no player yet, or when currentTrack is at or beyond
			  // trackTitles.length.
			  aveMP3View.togglePlayback(mp3View);
		}
		
	}

}
