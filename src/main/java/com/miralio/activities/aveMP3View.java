/*
 * Shows a list of audio tracks described by a JSON screen passed in the launching intent, and
 * plays them through one static MediaPlayer that every instance of this screen shares. onCreate
 * parses the JSON into parallel title and URL arrays, builds the track list, and wires the play,
 * previous, next, seek and list listeners, each given this activity. The static helpers take the
 * activity as an argument and act on its views and on the shared player. A single-thread scheduled
 * executor runs a poll task every 500 ms until onDestroy shuts it down, and the static player is
 * not released there.
 */
package com.miralio.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.adapters.TrackListAdapter;
import com.miralio.mobi6277490940.R;
import com.miralio.views.ScrollingTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class aveMP3View extends AveActivity {

    /**
     * Static, so each new instance replaces the JSON that any other reader of this field sees.
     */
    public static JSONObject contentJson = null;
    /**
     * One player shared by all instances; replacePlayer swaps it for a fresh one, and onDestroy
     * leaves it alone, so it lives beyond a single activity.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public Animation.AnimationListener animationListener;
    /**
     * Any value other than PlayState.PAUSED or PLAYING makes togglePlayback set up the now-playing
     * marquee before it starts the player.
     */
    int playState;
    private ListView trackList;
    private TrackListAdapter trackAdapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    public JSONArray tableItems;
    public Animation slideAnimation;
    /**
     * Parallel to tableItems: index i holds the title and fileURL of item i, and currentTrack
     * indexes both arrays.
     */
    public String[] trackTitles;
    public String[] trackUrls;
    public ImageButton playButton;
    public ImageButton forwardButton;
    public ImageButton previousButton;
    public SeekBar seekBar;
    /**
     * Set true in onCreate only when tableItems has at least one entry.
     */
    public boolean hasTracks = false;
    public TextView totalTimeText = null;
    public TextView timerText = null;
    /**
     * -1 means no track is selected; while it stays below 0, togglePlayback shows a failure toast
     * instead of playing.
     */
    public int currentTrack = -1;
    ScrollingTextView playText = null;
    Handler progressHandler = new Mp3Handler(aveMP3View.this);
    /**
     * Runs the progress poll task; it is created at the end of onCreate and shut down in
     * onDestroy.
     */
    private ScheduledExecutorService progressPoller;

    // Puts a new music player in place of the shared one and releases the one it replaces.
    static void replacePlayer() {
        // The new player is stored in the field before the old one is released, so the static
        // field never points at a released player.
        MediaPlayer replaced = mediaPlayer;
        mediaPlayer = new MediaPlayer();
        replaced.release();
        // setAudioStreamType takes effect only if it is called before the player is prepared, and
        // it routes playback through the music stream so the music volume applies.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    // Toggles playback of the selected track and updates the play button.
    static void togglePlayback(aveMP3View view) {
        // Needs a player and a selected track; otherwise a long failure toast is shown and the
        // state and button stay as they were.
        if (mediaPlayer != null && view.currentTrack >= 0) {
            // The marquee and slide animation are set up only when the state is neither paused nor
            // playing, so a pause and resume does not restart them.
            if (view.playState != PlayState.PAUSED && view.playState != PlayState.PLAYING) {
                view.playText = (ScrollingTextView) view.findViewById(R.id.mp3_play_text);
                view.playText.setText(view.getResources().getString(R.string.now_playing) + view.trackTitles[view.currentTrack]);
                view.playText.setSelected(true);
                view.playText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                view.playText.setSingleLine(true);
                view.playText.requestFocus();
                view.playText.startAnimation(view.slideAnimation);
            }
            // The player's own isPlaying decides the direction, not playState. The button then
            // shows the next action: the play image while paused, the pause image while playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                view.playState = PlayState.PAUSED;
                view.playButton.setImageResource(R.drawable.play);
            } else {
                mediaPlayer.start();
                view.playState = PlayState.PLAYING;
                view.playButton.setImageResource(R.drawable.pause);
            }
        } else {
            Toast.makeText(view, view.getResources().getString(R.string.failed), Toast.LENGTH_LONG).show();
        }
    }

    // Refreshes the seek bar and the time labels from the player position.
    static void updateProgress(aveMP3View view) {
        // A null player shows placeholder times; a player that is not playing leaves the bar and
        // the labels as they were.
        if (mediaPlayer == null) {
            view.totalTimeText.setText("--:--:--");
            view.timerText.setText("--:--:--");
        } else if (mediaPlayer.isPlaying()) {
            // Milliseconds are split into hours, minutes and seconds. For example, 3725000 ms
            // gives 3725000/3600000 = 1 h, 3725000%3600000 = 125000, and 125000/60000 = 2 min,
            // then 3725000%60000 = 5000, and 5000/1000 = 5 s, shown as 01:02:05.
            int duration = mediaPlayer.getDuration();
            int currentPosition = mediaPlayer.getCurrentPosition();
            // The seek bar works in milliseconds: its max is the duration and its progress is the
            // current position.
            view.seekBar.setMax(duration);
            view.seekBar.setProgress(currentPosition);
            int totalHours = duration / 3600000;
            int totalMinutes = duration % 3600000 / 60000;
            int totalSeconds = duration % 60000 / 1000;
            int currentHours = currentPosition / 3600000;
            int currentMinutes = currentPosition % 3600000 / 60000;
            int currentSeconds = currentPosition % 60000 / 1000;
            view.timerText.setText(String.format("%02d:%02d:%02d", Integer.valueOf(currentHours), Integer.valueOf(currentMinutes),
                    Integer.valueOf(currentSeconds)));
            view.totalTimeText.setText(String.format("%02d:%02d:%02d", Integer.valueOf(totalHours), Integer.valueOf(totalMinutes), Integer.valueOf(totalSeconds)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Opens the named preferences file with mode 0, which is MODE_PRIVATE.
        preferences = getSharedPreferences("MiraLio_Preferences", 0);
        preferencesEditor = preferences.edit();
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        setContentView(R.layout.mp3_list);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The right-to-left slide is shared with togglePlayback, which starts it on the
        // now-playing text.
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        animationListener = new PlayerAnimationListener(aveMP3View.this);
        slideAnimation.setAnimationListener(animationListener);

        ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
        // Without a connection only a toast is shown, and no list or listeners are set up, but the
        // poll task below is still scheduled.
        if (networkHelper.isConnected()) {
            // Sums the values returned by setMainImage and setMainTextView; the sum is added into
            // totalHeight below.
            int flag = 0;
            try {
                // The intent must carry the screen JSON under "jObj"; a missing or malformed value
                // throws into the catch below.
                contentJson = new JSONObject(getIntent().getStringExtra("jObj"));
                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mp3_layout);
                if (MiraLioApplication.stageMode) {
                    setRelativeLayoutRefreshButton(context, mainLayout, getIntent(), this);
                }
                setRelativeBackground(aveMP3View.this, mainLayout, contentJson);
                if (currentTrack > 0) {
                    playText = (ScrollingTextView) findViewById(R.id.mp3_play_text);
                    playText.setText(getResources().getString(R.string.now_playing) + trackTitles[currentTrack]);
                    playText.setSelected(true);
                }
                seekBar = (SeekBar) findViewById(R.id.seek_bar);
                totalTimeText = (TextView) findViewById(R.id.mp3_total_time_text);
                timerText = (TextView) findViewById(R.id.mp3_timer_text);
                RelativeLayout coverLayout = (RelativeLayout) findViewById(R.id.mp3_cover_layout);
                // The cover area height and, below, the cover image width both use the
                // device-scaled value for 150.
                coverLayout.getLayoutParams().height = getHeightForDevice(150);
                coverLayout.requestLayout();
                playButton = (ImageButton) findViewById(R.id.button_play);

                // The shared player may still be playing from an earlier instance, so in that case
                // the button starts out as pause.
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.pause);
                }
                playButton.setOnTouchListener(new ColorFilterTouchListener(aveMP3View.this, playButton));
                previousButton = (ImageButton) findViewById(R.id.button_previous);
                forwardButton = (ImageButton) findViewById(R.id.button_forward);

                ImageView titleImageView = (ImageView) findViewById(R.id.mp3_img);

                // A missing image arrives as the literal string "null", so the check compares
                // against that string and not against a JSON null.
                if (!contentJson.getString("mainImageName").equals("null")) {
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(getHeightForDevice(150), titleImageView.getLayoutParams().height);
                    imgParams.setMargins(titleImageView.getPaddingLeft(), 0, titleImageView.getPaddingRight(), 0);
                    titleImageView.setLayoutParams(imgParams);

                    flag = flag + setMainImage(aveMP3View.this, titleImageView, contentJson);

                    titleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    titleImageView.setVisibility(View.VISIBLE);
                } else {
                    titleImageView.setVisibility(View.GONE);
                }
                TextView contentText;

                contentText = (TextView) findViewById(R.id.mp3_text);

                // Only an empty string hides the text view; any other value, including "null", is
                // passed to setMainTextView.
                if (!contentJson.getString("contentText").isEmpty()) {
                    flag = flag + setMainTextView(aveMP3View.this, contentText, contentJson);
                    contentText.setVisibility(View.VISIBLE);
                } else
                    contentText.setVisibility(View.GONE);

                // Each item needs title and fileURL. getString throws on a missing key, which
                // stops the loop at that item and leaves the later array slots null.
                this.tableItems = contentJson.getJSONArray("tableItems");
                if (this.tableItems.length() > 0)
                    hasTracks = true;
                this.trackTitles = new String[this.tableItems.length()];
                this.trackUrls = new String[this.tableItems.length()];
                for (int i = 0; i < this.tableItems.length(); i++) {
                    JSONObject currentItem = this.tableItems.getJSONObject(i);
                    this.trackTitles[i] = currentItem.getString("title");
                    this.trackUrls[i] = currentItem.getString("fileURL");
                    String title = currentItem.getString("title");
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("title", title);
                    map.put("fileURL", this.trackUrls[i]);

                    itemList.add(map);

                }

            } catch (Exception e) {
                Log.d("aveMainListView", e.getLocalizedMessage());
                // The player's controls were not reached, so there is nothing to wire up.
                if (forwardButton == null)
                    return;
            }
            // Reached after a full parse, or after a failed one once forwardButton was found;
            // itemList then holds the items parsed so far.
            trackList = (ListView) findViewById(R.id.mp3_list);

            trackAdapter = new TrackListAdapter(aveMP3View.this, itemList, contentJson, this);

            trackList.setAdapter(trackAdapter);
            trackList.setVisibility(View.VISIBLE);
            // The list keeps its current width and gets a fixed device-scaled height for 300.
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(trackList.getLayoutParams().width, getHeightForDevice(300));
            trackList.setLayoutParams(listParams);
            // Measuring with UNSPECIFIED gives the list's own height, which the next line uses as
            // a per-row estimate times the item count.
            trackList.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Example: a measured height of 80, 5 items, a divider of 2 and flag 200 give 80*5 +
            // 5*2 + 200 = 610.
            int totalHeight = trackList.getMeasuredHeight() * trackAdapter.getCount() + trackAdapter.getCount() * trackList.getDividerHeight() + flag;
            trackList.setOnItemClickListener(new Mp3ItemClickListener(aveMP3View.this));

            playButton.setOnClickListener(new Mp3PlayClickListener(aveMP3View.this));
            previousButton.setOnClickListener(new Mp3PreviousClickListener(aveMP3View.this));
            forwardButton.setOnClickListener(new Mp3NextClickListener(aveMP3View.this));
            seekBar.setOnTouchListener(new SeekBarTouchListener(aveMP3View.this));
            // When tabs are shown, their height is added before the comparison; the move listener
            // is attached only when the estimated content is shorter than the device.
            if (MiraLioApplication.getTabActive()) {
                if ((MiraLioApplication.getTabHeight() + totalHeight) < getDeviceHeight())
                    trackList.setOnTouchListener(new MoveTouchListener(aveMP3View.this));
            } else {
                if (totalHeight < getDeviceHeight())
                    trackList.setOnTouchListener(new MoveTouchListener(aveMP3View.this));
            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
        }
        // Progress is polled every 500 ms, with the first run 500 ms after onCreate, until the
        // screen is destroyed.
        progressPoller = Executors.newScheduledThreadPool(1);
        progressPoller.scheduleWithFixedDelay(new ProgressPollRunnable(aveMP3View.this), 500, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stops future poll runs; shutdown lets a run already in progress finish.
        if (progressPoller != null)
            progressPoller.shutdown();
        super.onDestroy();
    }
}
