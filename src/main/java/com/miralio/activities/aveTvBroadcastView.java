/*
 * Sets up a VideoView for a live TV stream whose address is the tvBroadcastLink in the screen
 * JSON. onCreate wires the play button, error and touch listeners to classes that receive this
 * activity. When connected, it parses the link into the public streamUri and registers the
 * prepared listener; this method sets no path on the video view itself. With no network, or a
 * missing or unparsable link, it shows a toast and finishes the activity.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import org.json.JSONException;

public class aveTvBroadcastView extends AveActivity {
	VideoView videoView;
	public Uri streamUri;
	MiraLioApplication app;
	ProgressBar spinner;
	ImageButton playButton;
	 // Supported file extensions
    private String[] supportedExtensions = { "m3u8", "mp4", "3gp", "mkv" };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState); 
	 
	                                                
	setContentView(R.layout.video_broadcast_view);
	progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(getResources().getString(R.string.please_wait));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
    app = (MiraLioApplication) getApplication();
    
	progressDialog.dismiss();                       
	

	videoView = (VideoView) findViewById(R.id.video_broadcast_view);
	spinner = (ProgressBar) findViewById(R.id.my_spinner); 
	playButton = (ImageButton) findViewById(R.id.play_tv);
	
	
	playButton.setOnClickListener(new TvFullScreenClickListener(this));

    	videoView.setOnErrorListener(new TvStreamErrorListener(this));
    	
    	videoView.setOnTouchListener(new TvTouchListener(this));

        if (!networkHelper.isConnected()) {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG).show();
            finish();
        } else {

        currentScreenJson = getJSON(this.context);
        String videoLink = null;
		try {
			videoLink = currentScreenJson.getString("tvBroadcastLink");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
        try {
    	// A missing link leaves videoLink null, so the split below throws NullPointerException and
    	// the catch finishes the activity.
    	streamUri = Uri.parse(videoLink);
        videoLink.split("\\.");
			
		    videoView.requestFocus();	    
		    videoView.setOnPreparedListener(new TvPreparedListener(this));

		    // Outside tab menu mode the play button is disabled and the screen is forced to
		    // landscape; in tab mode the button is made visible instead.
		    if(!MiraLioApplication.getIsTabMenu()){
		    playButton.setClickable(false);
		    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    }
		    else  {
		    playButton.setVisibility(View.VISIBLE);
		    }
		}
		catch (Exception e)
		{
		progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_check_your_stream_link),
                Toast.LENGTH_LONG).show();
        finish();
		}
}
}
	

	


}
