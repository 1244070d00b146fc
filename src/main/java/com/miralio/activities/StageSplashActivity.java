/*
 * Starts a stage preview from JSON passed in the intent, and only while a network connection is
 * available. onCreate logs the stage login through AnalyticsReporter and parses the "liveObj",
 * "introObj" and "navObj" extras. It then applies the splash image, intro message, action-bar
 * color, splash music and title colors to the shared app object, shows the image and starts
 * StageSplashThread with this activity. Without a connection it only shows a toast and starts
 * nothing. onResume and onPause fade the splash image in and out.
 */
package com.miralio.activities;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.util.AnalyticsReporter;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StageSplashActivity extends AveActivity {

    public ImageView splashImageView;
    private ProgressBar progressBar;
    private int counter = 0;
    private Handler handler = new Handler();
    public JsonDataLoader jsonHelper = new JsonDataLoader();
    boolean introChanged = false;
    /**
     * Filled from the intent extras in onCreate; the package-visible pair can be read by classes
     * in this package that hold the activity.
     */
    private JSONObject introObject;
    JSONObject navObject, liveObject;

    /**
     * A separate static player from SplashActivity's, kept beyond this instance's lifetime.
     */
    public static MediaPlayer mediaPlayer = null;

    private void startFadeInAnimation() {
        splashImageView = (ImageView) findViewById(R.id.dynamic_splash);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        splashImageView.startAnimation(anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Relaxes the thread policy before super.onCreate, so the login report and file access
        // below are not flagged on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        startFadeInAnimation();

        splashImageView = (ImageView) findViewById(R.id.dynamic_splash);

        app.setUserLoginStatus(this, false);
        callFacebookLogout(this);
        Drawable img = null;

        // All setup, including starting the thread, depends on connectivity; offline the activity
        // stays on the bare splash layout behind a toast.
        if (networkHelper.isConnected()) {
            // Title colors fall back to 0 when the passed screen data cannot be read
            int titleColor = 0;
            int titleSelectedColor = 0;
            try {
                AnalyticsReporter.sendUserData(context, jsonHelper.getIPAddress(), null, app.getDeviceModel(), null, MiraLioApplication.getUsername(), "https://myapi.example/AppBuilder/LogStageLogin");
                // Each extra must hold valid JSON text. A parse failure throws JSONException,
                // caught below, which leaves img null and skips every later step in this block.
                liveObject = new JSONObject(getIntent().getStringExtra("liveObj"));
                introObject = new JSONObject(getIntent().getStringExtra("introObj"));
                navObject = new JSONObject(getIntent().getStringExtra("navObj"));
                img = jsonHelper.getImg(liveObject, "splashImage");

                // As in SplashActivity, the whole intro object text is what gets compared and
                // stored.
                if (introObject != null && (introObject.getString("introMessage") != null && !introObject.getString("introMessage").equals("null"))) {
                    String introMessage = introObject.toString();
                    if (app.getIntroMessage() != null) {
                        if (!app.getIntroMessage().equals(introMessage)) {
                            app.setIntroMessage(introMessage);
                            introChanged = true;
                        }
                    } else {
                        app.setIntroMessage(introMessage);
                        introChanged = true;
                    }
                }


                if (!liveObject.getString("navBarTintColor").equals(null) && !liveObject.getString("navBarTintColor").equals("null")) {
                    app.setActionBarColor(this, ScreenHelper.setColorUnselected(liveObject.getJSONObject("navBarTintColor")));
                }


                // Here an empty splashMusic also counts as no music and deletes the downloaded
                // file. Otherwise the file at filesPath/splash.mp3 plays once if it is present.
                if (!liveObject.getString("splashMusic").equals(null) && !liveObject.getString("splashMusic").equals("null") && !liveObject.getString("splashMusic").isEmpty()) {
                    String splashMusicPath = MiraLioApplication.filesPath + "/splash.mp3";
                    File f = new File(splashMusicPath);

                    if (f.exists()) {
                        try {
                            mediaPlayer = new MediaPlayer();
                            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_WRITE);
                            mediaPlayer.setDataSource(pfd.getFileDescriptor());

                            mediaPlayer.setLooping(false);
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    String splashMusicPath = MiraLioApplication.filesPath + "/splash.mp3";
                    File f = new File(splashMusicPath);
                    if (f.exists()) {
                        f.delete();
                    }
                }

                // Reads navBarTintColor as an object again. When it is the text "null" this
                // throws, and both the unselected and selected title colors stay 0.
                titleColor = ScreenHelper.setColorUnselected(liveObject.getJSONObject("navBarTintColor"));
                titleSelectedColor = ScreenHelper.setColorSelected(liveObject.getJSONObject("navBarTintColor"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Applied after the try, so a failure above still stores the 0 defaults.
            app.setTitleColor(titleColor);
            app.setTitleSelectedColor(titleSelectedColor);
            splashImageView.setImageDrawable(img);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            app.setInnerDefault();
            // The thread starts once the fade-out begins and receives this activity, whose fields
            // hold the parsed objects.
            Thread stageSplashThread = new StageSplashThread(this);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            splashImageView.startAnimation(anim);
            stageSplashThread.start();
        } else
            Toast.makeText(context, context.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashImageView = (ImageView) findViewById(R.id.dynamic_splash);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        splashImageView.startAnimation(anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startFadeInAnimation();

    }
}
