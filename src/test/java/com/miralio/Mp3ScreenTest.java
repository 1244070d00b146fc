/*
 * Drives the music screen against Robolectric's shadow MediaPlayer: picking a track, pausing, next
 * and previous with wrap-around, and documents with a null image or broken JSON. Before each test,
 * setUp makes a fresh static player and registers three tracks. It then starts the screen from
 * screen 109's document and keeps the play button for the icon checks.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miralio.activities.aveMP3View;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Mp3ScreenTest {
    private static final String TRACK = "http://127.0.0.1:8765/music/";
    private Activity mp3;
    private ImageButton play;

    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
        // mediaPlayer is static and shared by every screen instance, so a new one is set before
        // each test.
        aveMP3View.mediaPlayer = new MediaPlayer();
        // Each track is registered with a duration of 3725000 ms and no preparation delay; 3725 s
        // is 1 h 2 min 5 s, which is the 01:02:05 the total time must read.
        for (int n = 1; n <= 3; n++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK + n + ".mp3"), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        String json = new JsonDataLoader().getJSONFromLightForMp3(RuntimeEnvironment.getApplication(), "109", true, true).toString();
        mp3 = AppRun.start(aveMP3View.class, new Intent().putExtra("jObj", json));
        play = (ImageButton) mp3.findViewById(R.id.button_play);
    }

    /**
     * A track counts as playing only if the player is running and its data source is that track's
     * address.
     */
    private static boolean playing(int track) {
        return aveMP3View.mediaPlayer.isPlaying()
                && DataSource.toDataSource(TRACK + track + ".mp3").equals(shadowOf(aveMP3View.mediaPlayer).getDataSource());
    }

    @Test
    public void pickPauseAndNextWithWrap() throws Exception {
        assertTrue(AppRun.texts(mp3.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Morning", "Noon", "Night")));
        // Night is the third entry, so track 3 should play.
        AppRun.tap(mp3.getWindow().getDecorView(), "Night");
        assertTrue(AppRun.waitFor(() -> playing(3), 5000));
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("Now playing: Night", ((TextView) mp3.findViewById(R.id.mp3_play_text)).getText().toString());
        assertTrue(AppRun.waitFor(() -> "01:02:05".equals(((TextView) mp3.findViewById(R.id.mp3_total_time_text)).getText().toString()), 2000));

        MediaPlayer night = aveMP3View.mediaPlayer;
        // Forward from the last track wraps to track 1 and must leave the old player in END, so a
        // new player is made for each track.
        mp3.findViewById(R.id.button_forward).performClick();
        assertTrue(AppRun.waitFor(() -> playing(1), 5000));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(night).getState());
        // Previous from track 1 wraps back to track 3.
        mp3.findViewById(R.id.button_previous).performClick();
        assertTrue(AppRun.waitFor(() -> playing(3), 5000));

        // Tapping play while a track is playing pauses it, and the icon changes back to play.
        play.performClick();
        assertFalse(aveMP3View.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void textNullImageIsHiddenAndABrokenDocumentOpensEmpty() throws Exception {
        String json = new JsonDataLoader().getJSONFromLightForMp3(RuntimeEnvironment.getApplication(), "109", true, true).put("mainImageName", "null").toString();
        Activity plain = AppRun.start(aveMP3View.class, new Intent().putExtra("jObj", json));
        assertEquals(android.view.View.GONE, plain.findViewById(R.id.mp3_img).getVisibility());
        // The text { is not valid JSON, so the list opens with no entries.
        Activity broken = AppRun.start(aveMP3View.class, new Intent().putExtra("jObj", "{"));
        assertEquals(0, ((android.widget.ListView) broken.findViewById(R.id.mp3_list)).getCount());
    }

    @Test
    public void playWithNoTrackChosenStartsTheFirst() throws Exception {
        // With no track chosen, play starts the first one.
        play.performClick();
        assertTrue(AppRun.waitFor(() -> playing(1), 5000));
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
