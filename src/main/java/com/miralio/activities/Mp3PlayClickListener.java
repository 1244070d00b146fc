/*
 * Play button handler for the MP3 screen. With no tracks it shows a toast, and with a track
 * already chosen it toggles playback directly. Otherwise it selects track 0 and, if that track has
 * a URL, shows the progress dialog and prepares the track on a Mp3ToggleThread.
 */
package com.miralio.activities;

import android.view.View;
import android.widget.Toast;

import com.miralio.mobi6277490940.R;

final class Mp3PlayClickListener implements View.OnClickListener {

	final aveMP3View mp3View;
	
	Mp3PlayClickListener(aveMP3View mp3View){
		this.mp3View = mp3View;
	}
	
	@Override
	public final void onClick(View v) {
	
		if(!mp3View.hasTracks)	{
			Toast.makeText(mp3View.context, mp3View.context.getResources().getString(R.string.empty_mp3_list), Toast.LENGTH_LONG).show();
		} else if (mp3View.currentTrack >= 0) {
			aveMP3View.togglePlayback(mp3View);
		}else {
			
			mp3View.currentTrack = 0;
			
			// A missing URL disables the button, and skips the dialog and the thread.
			if(mp3View.trackUrls[(mp3View.currentTrack)] != null){
				mp3View.progressDialog.show();
				mp3View.progressDialog.setCanceledOnTouchOutside(true);
				mp3View.progressDialog.setOnCancelListener(new Mp3PlayCancelListener(this));
				new Mp3ToggleThread(this).start();
			}else{
				v.setEnabled(false);
			}
		}
	
	}

}
