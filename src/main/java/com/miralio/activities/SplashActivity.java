/*
 * Runs at launch to apply the app's JSON configuration before handing off to SplashLoadThread.
 * Outside stage mode, onCreate reads one of two sources. On first launch it uses the raw resources
 * named after the username and "intro". Otherwise it uses a locally stored config, falling back to
 * the raw resource when none is stored. From that JSONObject it sets the action-bar color, ad
 * settings, intro message, splash music, analytics tracker, language and splash image on the
 * shared app object. onResume fades the splash image in, onPause fades it out, and onDestroy sets
 * up interstitial ads when the config enabled them.
 */
package com.miralio.activities;

import android.content.res.AssetFileDescriptor;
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

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.miralio.MiraLioApplication;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen shown at launch. Outside stage mode it loads the app configuration JSON and
 * applies the action bar color, ad settings, intro message, splash music, analytics and language. It then shows the splash image and hands off to SplashLoadThread.
 */
public class SplashActivity extends AveActivity {

    ProgressBar progressBar;
    /**
     * Public, so code that holds this activity can reach the splash image, such as the
     * SplashLoadThread that receives it.
     */
    public ImageView splashImageView;
    int counter = 0;
    Handler handler = new Handler();
    /**
     * Loads the config and intro JSON and resolves the splash image from the config; one instance
     * per activity.
     */
    public JsonDataLoader jsonHelper = new JsonDataLoader();
    /**
     * Set true only when the intro text differs from what the app already stored, or when nothing
     * was stored.
     */
    boolean introChanged = false;
    /**
     * Set from the launching intent's "pushScreenID" extra, and only on a non-first launch; the
     * first-launch and stage paths leave it false.
     */
    boolean hasPushExtra = false;
    /**
     * Both stay null unless the config yields a tracking ID; with no tracker no view is sent.
     */
    private GoogleAnalytics analyticsManager;
    private Tracker tracker;

    /**
     * Static, so the player started here outlives this activity instance and is reachable through
     * the class; each launch that plays music replaces it with a new instance.
     */
    public static MediaPlayer mediaPlayer = null;

    /**
     * Looks the view up on each call because it runs both from onCreate and from onResume.
     */
    private void startFadeInAnimation() {
        splashImageView = (ImageView) findViewById(R.id.dynamic_splash);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        splashImageView.startAnimation(anim);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This flag is the one onCreate stored from the config's isAdEnabled value, so
        // interstitials are set up only after a config turned ads on.
        if (MiraLioApplication.getIsAdEnabled()) {
            setInterstitialAds(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Relaxes the thread policy before super.onCreate, so the config reads, connectivity
        // checks and synchronous media preparation below run on the main thread without being
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        startFadeInAnimation();

        splashImageView = (ImageView) findViewById(R.id.dynamic_splash);

        // Every launch starts logged out: the stored login status is cleared and a Facebook logout
        // is requested before any config is applied.
        app.setUserLoginStatus(this, false);
        callFacebookLogout(this);
        // Stays null if the config path fails before the image step, and setImageDrawable below
        // then clears the splash image.
        Drawable img = null;
        JSONObject object, introObject;

        // Outside stage mode the configuration is loaded here. Stage mode takes the else branch at
        // the end.
        if (!MiraLioApplication.stageMode) {


            // When getFirstTime is false, a previous launch already stored config, so the local
            // copy is tried first. When it is true, the bundled raw resources in the else branch
            // are used.
            if (!MiraLioApplication.getFirstTime()) {
                // object holds the app configuration. introObject holds the intro message entry
                // stored under "aveIntroMessage_" plus the username.
                object = jsonHelper.getJSONFromLocalByID(this, MiraLioApplication.getUsername(), true, networkHelper.isConnected());
                introObject = jsonHelper.getJSONFromLocalByID(this, "aveIntroMessage_" + MiraLioApplication.getUsername(), true, networkHelper.isConnected());

                if (getIntent().hasExtra("pushScreenID")) {
                    hasPushExtra = true;
                }


                // With no stored config, falls back to the raw resource named after the username
                // with - + . ^ : , @ removed, e.g. "shop-app.tr" becomes "shopapptr".
                // getIdentifier gives 0 when no such resource exists, so that resource must be
                // bundled for openRawResource to succeed.
                if (object == null) {
                    int configFileId = 0;
                    configFileId = getResources().getIdentifier(MiraLioApplication.getUsername().replaceAll("[-+.^:,@]", ""), // name of the resource
                            "raw", // the resource type (typically asset path)
                            context.getPackageName());
                    InputStream configStream = getResources().openRawResource(configFileId);

                    try {
                        object = jsonHelper.getJSONOfflineById(this, MiraLioApplication.getUsername(), configStream);
                        try {
                            // Only the literal text "null" skips this step. getString throws
                            // JSONException for a missing key, and the empty catch below then
                            // skips every later step of this block. For example, a config without
                            // adMobCode also leaves the intro and music untouched.
                            if (!object.getString("navBarTintColor").equals(null) && !object.getString("navBarTintColor").equals("null")) {
                                app.setActionBarColor(this, ScreenHelper.setColorUnselected(object.getJSONObject("navBarTintColor")));
                            }
                            // Ads turn on only when adMobCode is set and isAdEnabled parses as
                            // true. Boolean.parseBoolean gives false for anything but "true" in
                            // any letter case, and both "null" cases force false.
                            if (!object.getString("adMobCode").equals(null) && !object.getString("adMobCode").equals("null")) {
                                app.setAddUnitID(object.getString("adMobCode"));

                                if (!object.getString("isAdEnabled").equals("null")) {
                                    app.setIsAdEnabled(Boolean.parseBoolean(object.getString("isAdEnabled")));
                                } else {
                                    app.setIsAdEnabled(false);
                                }
                            } else {
                                app.setIsAdEnabled(false);
                            }

                            // The stored intro value is the whole intro JSONObject as text, not
                            // just its introMessage field, so any change in the entry counts as a
                            // change and sets introChanged.
                            if ((introObject != null && !introObject.getString("introMessage").equals(null)) && !introObject.getString("introMessage").equals("null")) {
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

                            // On this fallback path the music comes from the packaged asset
                            // Files/splash.mp3. openFd throws IOException when that asset is
                            // absent, and the empty catch below swallows it, so no music plays.
                            if (!object.getString("splashMusic").equals(null) && !object.getString("splashMusic").equals("null")) {
                                //Get file from assets package
                                AssetFileDescriptor afd = null;
                                afd = getAssets().openFd("Files/splash.mp3");

                                if (afd != null) {
                                    try {
                                        mediaPlayer = new MediaPlayer();

                                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                        mediaPlayer.setLooping(false);
                                        // prepare blocks until the asset is ready, so this runs on
                                        // the main thread before start; with looping off the track
                                        // plays once.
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
                                // When the config names no music, a previously downloaded
                                // splash.mp3 under filesPath is deleted, so a later launch from
                                // stored config finds nothing to play.
                                String splashMusicPath = MiraLioApplication.filesPath + "/splash.mp3";
                                File f = new File(splashMusicPath);
                                if (f.exists()) {
                                    f.delete();
                                }
                            }
                        } catch (Exception e) {

                        }

                        // Without a GATrackingId there is no tracker, and language setup and the
                        // splash image still follow.
                        if (!MiraLioApplication.stageMode && object.has("GATrackingId")) {
                            // Debug logging is turned on for the shared analytics instance, and
                            // the view is recorded only while connected.
                            analyticsManager = GoogleAnalytics.getInstance(context);
                            analyticsManager.setDebug(true);
                            tracker = analyticsManager.getTracker(object.getString("GATrackingId"));

                            if (networkHelper.isConnected()) {
                                tracker.sendView("/SplashActivity");
                            }
                        }

                        // The device language is recorded first. If either defaultLanguage or
                        // localeCodes is missing, the default becomes "TR", even when
                        // defaultLanguage was already applied before localeCodes failed.
                        app.setDeviceLang(this);
                        try {
                            app.setDefaultLang(this, object.getString("defaultLanguage"));
                            app.setLocaleCodes(this, object.getString("localeCodes"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            app.setDefaultLang(this, "TR");
                        }

                        // The bundled config's splash image goes through getOfflineImg, while the
                        // stored-config path below uses getImg.
                        img = jsonHelper.getOfflineImg(object, "splashImage", context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // These are the same checks as the fallback path, applied to the stored
                        // config. A missing key again ends the block through the catch below,
                        // which here prints a stack trace.
                        if (!object.getString("navBarTintColor").equals(null) && !object.getString("navBarTintColor").equals("null")) {
                            app.setActionBarColor(this, ScreenHelper.setColorUnselected(object.getJSONObject("navBarTintColor")));
                        }

                        if (!object.getString("adMobCode").equals(null) && !object.getString("adMobCode").equals("null")) {
                            app.setAddUnitID(object.getString("adMobCode"));

                            if (!object.getString("isAdEnabled").equals("null")) {
                                app.setIsAdEnabled(Boolean.parseBoolean(object.getString("isAdEnabled")));
                            } else {
                                app.setIsAdEnabled(false);
                            }
                        } else {
                            app.setIsAdEnabled(false);
                        }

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

                        // Here the music is the downloaded file at filesPath/splash.mp3 rather
                        // than the packaged asset, and nothing plays when that file is absent.
                        if (!object.getString("splashMusic").equals(null) && !object.getString("splashMusic").equals("null")) {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!MiraLioApplication.stageMode) {
                        // A missing GATrackingId throws before tracker is assigned, so it stays
                        // null and the check below skips the view.
                        try {
                            analyticsManager = GoogleAnalytics.getInstance(context);
                            tracker = analyticsManager.getTracker(object.getString("GATrackingId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (tracker != null && networkHelper.isConnected()) {
                            tracker.sendView("/SplashActivity");
                        }
                    }

                    app.setDeviceLang(this);

                    try {
                        app.setDefaultLang(this, object.getString("defaultLanguage"));
                        app.setLocaleCodes(this, object.getString("localeCodes"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        app.setDefaultLang(this, "TR");
                    }

                    img = jsonHelper.getImg(object, "splashImage");

                }

            } else {
                // First launch stores the tab bar height from the dimension resource before
                // reading the bundled config and intro, and shows the for_first_time string as a
                // long toast.
                int tabBarHeight = (int) getResources().getDimension(R.dimen.tab_rel_height);
                app.setTabHeight(this, tabBarHeight);
                int configFileId = 0;
                String pkgName = context.getPackageName();
                configFileId = getResources().getIdentifier(MiraLioApplication.getUsername().replaceAll("[-+.^:,@]", ""), // name of the resource
                        "raw", // the resource type (typically asset path)
                        pkgName);

                InputStream configStream = getResources().openRawResource(configFileId);
                int introFileId = 0;
                String introPkgName = context.getPackageName();
                // The intro entry comes from a raw resource named "intro"; like the config
                // resource, its id is opened directly, so it must be bundled.
                introFileId = getResources().getIdentifier("intro", // name of the resource
                        "raw", // the resource type (typically asset path)
                        introPkgName);

                InputStream introStream = getResources().openRawResource(introFileId);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.for_first_time), Toast.LENGTH_LONG).show();
                    object = jsonHelper.getJSONOfflineById(this, MiraLioApplication.getUsername().replaceAll("[-+.^:,@]", ""), configStream);
                    introObject = jsonHelper.getJSONOfflineById(this, "intro", introStream);
                    // First launch sets up no analytics. A missing key makes the empty catch below
                    // skip the remaining color, ad and intro steps, while language and image still
                    // follow.
                    try {
                        if (!object.getString("navBarTintColor").equals(null) && !object.getString("navBarTintColor").equals("null")) {
                            app.setActionBarColor(this, ScreenHelper.setColorUnselected(object.getJSONObject("navBarTintColor")));
                        }
                        if (!object.getString("adMobCode").equals(null) && !object.getString("adMobCode").equals("null")) {
                            app.setAddUnitID(object.getString("adMobCode"));

                            if (!object.getString("isAdEnabled").equals("null")) {
                                app.setIsAdEnabled(Boolean.parseBoolean(object.getString("isAdEnabled")));
                            } else {
                                app.setIsAdEnabled(false);
                            }
                        } else {
                            app.setIsAdEnabled(false);
                        }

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
                    } catch (Exception e) {

                    }

                    app.setDeviceLang(this);

                    try {
                        app.setDefaultLang(this, object.getString("defaultLanguage"));
                        app.setLocaleCodes(this, object.getString("localeCodes"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        app.setDefaultLang(this, "TR");
                    }

                    img = jsonHelper.getOfflineImg(object, "splashImage", context);

            }

        } else {
            // Stage mode: local files are cleared and the bundled splash
            // drawable replaces the configured one.
            fileDownloader.clearLocalFiles(context);
            img = getResources().getDrawable(R.drawable.splash);

            // Stage mode also records the tab bar height, as first launch does.
            int tabBarHeight = (int) getResources().getDimension(R.dimen.tab_rel_height);
            app.setTabHeight(this, tabBarHeight);
        }


        // Every branch reaches this point; img is null if loading failed.
        splashImageView.setImageDrawable(img);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        app.setInnerDefault();

        // The load thread receives this activity and starts once the fade-out has begun, so
        // loading continues on its own thread while the image fades.
        Thread splashLoadThread = new SplashLoadThread(this);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        splashImageView.startAnimation(anim);
        splashLoadThread.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Fades the image out whenever the activity leaves the foreground; onResume fades it back
        // in.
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
