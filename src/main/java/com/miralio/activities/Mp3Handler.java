/*
 * Refreshes the MP3 screen's progress by calling aveMP3View.updateProgress for every message,
 * whatever its content.
 */
package com.miralio.activities;

import android.os.Handler;
import android.os.Message;

final class Mp3Handler extends Handler {
	
	final aveMP3View mp3View;
	
	Mp3Handler(aveMP3View mp3View)	{
		this.mp3View = mp3View;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		aveMP3View.updateProgress(mp3View);
	}

}
