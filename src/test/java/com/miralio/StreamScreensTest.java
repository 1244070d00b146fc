/*
 * Tests the radio, TV and full-screen video screens against the stream addresses in the server
 * data. ShadowMediaPlayer gives the radio stream a sixty-second length, so playing it can succeed.
 * setUp gives the radio screen's static mediaPlayer a new player before each test. It registers
 * the stream's media info under both the string and the Uri data source, because ShadowMediaPlayer
 * needs info for the exact source a player is given.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.miralio.activities.AveActivity;
import com.miralio.activities.aveFullScreenVideo;
import com.miralio.activities.aveRadioBroadcastView;
import com.miralio.activities.aveTvBroadcastView;
import com.miralio.mobi6277490940.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StreamScreensTest {
    /**
     * The radio playlist of screen 111 points at this address.
     */
    private static final String STREAM = "http://127.0.0.1:8765/radio/stream.mp3";

    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
        // The player is static on the screen class, so each test replaces it to avoid carrying
        // playback state over from an earlier test.
        aveRadioBroadcastView.mediaPlayer = new MediaPlayer();
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // A string and a Uri with a context make different DataSource values, so the same info is
        // registered for each.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(STREAM)), info);
    }

    @Test
    public void radioPlaysTheStreamOfItsPlaylist() throws Exception {
        Activity radio = AppRun.start(aveRadioBroadcastView.class, ListScreenTest.screen(aveRadioBroadcastView.class, 111));
        // Playback starts by itself once the screen opens, and the play button then shows the
        // pause icon.
        assertTrue(AppRun.waitFor(() -> aveRadioBroadcastView.mediaPlayer.isPlaying(), 5000));
        assertEquals(DataSource.toDataSource(STREAM), shadowOf(aveRadioBroadcastView.mediaPlayer).getDataSource());
        ImageButton play = (ImageButton) radio.findViewById(R.id.radio_play);
        assertEquals(R.drawable.stream_pause_128, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A click pauses playback and swaps the icon back to play.
        play.performClick();
        assertTrue(!aveRadioBroadcastView.mediaPlayer.isPlaying());
        assertEquals(R.drawable.stream_play_128, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The mute button sets the music stream volume to 0.
        radio.findViewById(R.id.volume_mute).performClick();
        assertEquals(0, ((AudioManager) radio.getSystemService(Activity.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void linklessStreamsWarnAndCloseAndOfflineRadioTakesTheVolumeKeys() throws Exception {
        // Given a jObj for screen 112 with only a title, both screens have no link. Each toasts
        // please_check_your_stream_link and finishes during start.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(aveTvBroadcastView.class, aveFullScreenVideo.class)) {
            Intent linkless = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("screenId", 112).putExtra("jObj", "{\"title\":\"TV\"}");
            Activity shown = AppRun.start(screen, linkless);
            assertEquals(shown.getString(R.string.please_check_your_stream_link), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(shown.isFinishing());
        }
        // Offline, the radio screen still consumes the volume-down key, so onKeyDown returns true.
        AppRun.offline();
        Activity radio = AppRun.start(aveRadioBroadcastView.class, ListScreenTest.screen(aveRadioBroadcastView.class, 111));
        assertTrue(radio.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void tvStartsOnTouchAndOpensItsOwnStreamFullScreen() throws Exception {
        new MiraLioApplication().setIsTabMenu(null, true);
        Intent intent = ListScreenTest.screen(aveTvBroadcastView.class, 112);
        aveTvBroadcastView tv = AppRun.start(aveTvBroadcastView.class, intent);
        VideoView video = (VideoView) tv.findViewById(R.id.video_broadcast_view);
        long t = SystemClock.uptimeMillis();
        // The video gets its address only when touched; a single down event is enough.
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("http://127.0.0.1:8765/tv/live.mp4", shadowOf(video).getVideoURIString());

        // The static currentScreenJson is pointed at another screen. This shows the full-screen
        // intent is built from the TV screen's own data, not from that static.
        AveActivity.currentScreenJson = new JSONObject("{\"title\":\"another screen\"}");
        tv.findViewById(R.id.play_tv).performClick();
        Intent full = AppRun.nextStarted(tv, 1000);
        assertEquals(aveFullScreenVideo.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("jObj").contains("live.mp4"));
        // Opening full screen also dismisses the loading dialog.
        assertTrue(!tv.progressDialog.isShowing());
    }

    @Test
    public void fullScreenPlaysWhenPreparedAndClosesOnError() throws Exception {
        aveFullScreenVideo full = AppRun.start(aveFullScreenVideo.class, ListScreenTest.screen(aveFullScreenVideo.class, 112));
        VideoView video = (VideoView) full.findViewById(R.id.video_broadcast_view);
        assertEquals("http://127.0.0.1:8765/tv/live.mp4", shadowOf(video).getVideoURIString());
        // The prepared callback is called by hand and must start playback. The error callback that
        // follows must close the screen.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        MediaPlayer player = new MediaPlayer();
        shadowOf(video).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(full.isFinishing());
    }
}
