package com.miralio.activities;

import android.view.View;
import android.widget.AdapterView;

final class Mp3ItemClickListener implements AdapterView.OnItemClickListener {
	
	final aveMP3View mp3View;
	
	Mp3ItemClickListener(aveMP3View mp3View){
		this.mp3View = mp3View;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		parent.getChildAt(position);
		
		// The state is marked as a picked track before the thread starts.
		mp3View.playState = PlayState.SELECTED;
		
		// A track without a URL disables the tapped row, and gets no dialog and no play thread.
		if(mp3View.trackUrls[(position)] != null){
			mp3View.progressDialog.show();
			mp3View.progressDialog.setCanceledOnTouchOutside(true);
			mp3View.progressDialog.setOnCancelListener(new Mp3CancelListener(this));
			new Mp3PlayThread(this, position).start();
		}else{
			view.setEnabled(false);
		}
		
	}

}
