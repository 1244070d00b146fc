/*
 * Plays an internet radio stream for one screen through a static MediaPlayer shared by every
 * instance, so a new instance can find the stream still playing and leave it alone. onCreate
 * checks the network, reads the title and radioBroadcastLink from the screen JSON, and wires the
 * volume bar and buttons to listener classes that receive this activity. Only when nothing is
 * playing does it choose a source. A link ending in pls is downloaded and parsed by getUrls, and
 * the first URL found is used; any other link is used as is. isPlayable tests each URI on the
 * shared player before prepareAsync, and onKeyDown turns the hardware volume keys into seek bar
 * steps.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class aveRadioBroadcastView extends AveActivity {
	/**
	 * One player for the whole process; its listeners are replaced in each onCreate, so callbacks
	 * go to the newest instance.
	 */
	public static MediaPlayer mediaPlayer = new MediaPlayer();
	ImageButton playButton;
	static boolean prepared = false;
	/**
	 * Set in onCreate just before getUrls is called; getUrls reads from it and needs it set first.
	 */
	private BufferedReader reader;
	public LinearLayout coverLayout;
	 // Supported file extensions
    private String[] supportedExtensions = { "m3u8", "m3u", "mp4", "3gp", "m4a", "aac", "wav", "ts", "mid",  "flac", "xmf", "ogg", "mp3", "pls" };
    private MiraLioApplication app;
    private TextView titleView;
    private ImageButton volumeUpButton;
    private ImageButton muteButton;
    AudioManager audioManager = null;
    SeekBar volumeSeekBar = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);	
	
	setContentView(R.layout.radio_broadcast_view);

        if (!networkHelper.isConnected()) {
            // The dialog is only built when connected
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Runs on the shared player even without a connection, so a stream started by an
            // earlier instance is halted.
            mediaPlayer.stop();
            mediaPlayer.reset();
            // The play button is only looked up when connected
            if (playButton != null) {
                playButton.setClickable(false);
            }
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG).show();
        } else {

            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            
            app = (MiraLioApplication) getApplication();

            currentScreenJson = getJSON(this.context);
            
           setVolumeControlStream(AudioManager.STREAM_MUSIC);
           
           coverLayout = (LinearLayout) findViewById(R.id.broadcast_cover_layout); 
           setLinearBackground(this, coverLayout, currentScreenJson);
           
           titleView = (TextView) findViewById(R.id.radio_broadcast_title);
           try {
				// The title is shown only when contentText is neither empty nor the text "null",
				// which getString returns for a JSON null; a missing key throws, is printed, and
				// leaves the view's visibility as the layout sets it.
				if(!currentScreenJson.getString("contentText").isEmpty() && !currentScreenJson.getString("contentText").equals("null")){
					setRadioTitleText(this, titleView, currentScreenJson); 
					titleView.setVisibility(View.VISIBLE);
					titleView.setSelected(true);
				}
				else {
					titleView.setVisibility(View.INVISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		    // Registered again on every create because the player is static and would otherwise
		    // still call back into an older activity.
		    mediaPlayer.setOnErrorListener(new RadioErrorListener(this));
		    mediaPlayer.setOnPreparedListener(new RadioPreparedListener(this));

		    playButton = (ImageButton) findViewById(R.id.radio_play);
		    // SEEKBAR CONFIGURE
	      
	      volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
	      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	      // Set the Maximum range of the
	      // Seekbar value
	      volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

	      // Set the Progress to the current
	      // level
	      volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	      
	      volumeUpButton = (ImageButton) findViewById(R.id.volume_up);
	      volumeUpButton.setOnClickListener(new RadioVolumeMaxListener(this));
	      
	      muteButton = (ImageButton) findViewById(R.id.volume_mute);
	      muteButton.setOnClickListener(new RadioVolumeMuteListener(this));

	      // A stream already playing from an earlier instance gets the pause icon here, and the
	      // source selection below is skipped.
	      if (mediaPlayer.isPlaying()) {
		      progressDialog.dismiss();
		      playButton.setImageResource(R.drawable.stream_pause_128);
		      }

	      volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		    playButton.setOnClickListener(new RadioPlayClickListener(this));


 	if (!mediaPlayer.isPlaying()) {
        String radioLink = null;

		try {
			// If the key is missing, radioLink stays null; the parse and split below then throw,
			// and the outer catch shows the stream link toast.
			radioLink = currentScreenJson.getString("radioBroadcastLink");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

         try {
        Uri radioUrl = Uri.parse(radioLink); // initialize Uri here
        String[] tokens = radioLink.split("\\.");
             if (tokens != null) {
                 String lastLink = tokens[tokens.length - 1];
                 if (lastLink.equals("pls")) {
                     // The playlist is fetched synchronously inside onCreate, and reader is then
                     // handed to getUrls.
                     URL url = new URL(radioLink.trim());
                     URLConnection connection = url.openConnection();

                     InputStream inputStream = connection.getInputStream();
                     reader = new BufferedReader(new InputStreamReader(inputStream));

                     // Only the first URL in the playlist is played; any others are ignored.
                     List urlList = getUrls();

                     if (urlList != null && !urlList.isEmpty()) {
                         String finalUrl = (String) urlList.get(0);
                         try {
                             mediaPlayer.stop();
                             mediaPlayer.reset();

                             Uri streamUri = Uri.parse(finalUrl);

                             // isPlayable leaves the player reset with no source, which is why
                             // setDataSource must be called again before prepareAsync.
                             if (isPlayable(streamUri)) {
                                 mediaPlayer.setDataSource(finalUrl);
                                 mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                 mediaPlayer.prepareAsync();
                             } else {
                                 progressDialog.dismiss();
                                 mediaPlayer.stop();
                                 mediaPlayer.reset();
                                 playButton.setClickable(false);
                                 Toast.makeText(getApplicationContext(),
                                         getResources().getString(R.string.device_not_supporting_this_format), Toast.LENGTH_LONG).show();
                             }
                         } catch (IllegalArgumentException e) {
                         } catch (IllegalStateException e) {
                         } catch (IOException e) {
                         }
                     }
                 } else {

                     // All three branches below give the player the same stream type and source
                     // URI.
                     if (isPlayable(radioUrl)) {
                         mediaPlayer.stop();
                         mediaPlayer.reset();

                         // Initialize a new instance if necessary
                         if (mediaPlayer == null) {
                             mediaPlayer = new MediaPlayer();
                             mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                             mediaPlayer.setDataSource(this, radioUrl);
                         } else if (mediaPlayer.isPlaying()) {
                             mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                             mediaPlayer.setDataSource(this, radioUrl);
                         } else
                         {
                             mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                             mediaPlayer.setDataSource(this, radioUrl);
                         }

                     } else {
                         progressDialog.dismiss();
                         mediaPlayer.stop();
                         mediaPlayer.reset();
                         playButton.setClickable(false);
                         Toast.makeText(getApplicationContext(),
                                 getResources().getString(R.string.please_check_your_stream_link), Toast.LENGTH_LONG).show();
                     }
                     // Runs after both branches; preparation is asynchronous, and the prepared or
                     // error listener registered above reports the outcome.
                     mediaPlayer.prepareAsync();
                 }
             }
         } catch (Exception e) {
			 // Any failure in the source selection resets the player, disables the play button so
			 // a broken link cannot be retried, and tells the user to check the link.
			 progressDialog.dismiss();
             mediaPlayer.stop();
             mediaPlayer.reset();
             playButton.setClickable(false);
             Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.please_check_your_stream_link), Toast.LENGTH_LONG).show();
		}

}
        }
}


	public List getUrls() {
	       List streamUrls = new LinkedList();

	        // A read error is reported, and the URLs read before it are returned
	        while (true) {
	        try {
	            String line;
	            while ((line = reader.readLine()) != null) {
	                String url = null;
	                if(line == null) {
	                    continue;
	                }
	                line = line.trim();
	                if(line.indexOf("http") >= 0) {
	                    // Keep everything from the first "http" on
	                    int indexMatch = line.indexOf("http");
	                    line = line.substring(indexMatch);
	                    url = line;
	                }

	                if(url == null || url.equals("")) {
	                    continue;
	                }

	                streamUrls.add(url);
	            }
	            return streamUrls;
	        } catch (IOException e) {
	            e.printStackTrace();
	            return streamUrls;
	        }
	        }
	}

    /**
     * Stops whatever the shared player is doing, then reports true only if setDataSource accepts
     * the URI. It never prepares the stream, so only the source is checked here. Either way the
     * player is reset again, which leaves a successful probe in the idle state with no source.
     */
    public boolean isPlayable(Uri streamUri) {
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, streamUri);
            mediaPlayer.reset();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)  {
       boolean flag;
     if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
     {
         volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
         int progressCurr = volumeSeekBar.getProgress();
         volumeSeekBar.setProgress(++progressCurr);
         flag = true;
     }
     else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
     {
         volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
         int progressCurr = volumeSeekBar.getProgress();
         volumeSeekBar.setProgress(--progressCurr);
         flag = true;
     }
     else
     {
         flag = super.onKeyDown(keyCode, event);
     }
   return flag;
   }



}
