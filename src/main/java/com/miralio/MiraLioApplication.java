/*
 * Fills the server addresses from resources when the process starts and keeps the app's settings
 * in two places. Most values go to a private preferences file, while the ad unit id, the ad flag,
 * the inner step and the title colours live only in memory and reset when the process restarts.
 * Getters are static, but setters are instance methods, so a writer needs some instance, even one
 * made with new. The Context-free helpers depend on appContext, so they work only after onCreate
 * has run.
 */
package com.miralio;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.miralio.mobi6277490940.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The app's process state. Screens also build it with new, so every value is static: kept in the
 * MiraLio_Preferences file through the Context given, or through the one set in onCreate.
 */
public class MiraLioApplication extends Application {

    /** The builder's preview (stage) mode, from the stage_mode setting. */
    public static boolean stageMode;
    /**
     * Absolute path of the app's private files folder, set in onCreate; AveActivity looks
     * downloaded images up here by their file name.
     */
    public static String filesPath;
    /**
     * Base of every server address below, which simply appends a path to it, so it is expected to
     * end with "/" or the paths run together.
     */
    public static String serverUrl;
    public static String jsonScreenUrl;
    public static String navigationPrefix = "aveNavigation_";
    public static String activitiesPackage = "com.miralio.activities";
    public static String htmlViewerUrl = "file:///android_asset/html/viewer.html";
    public static String validateAppCodeUrl;
    public static String registerProfileUrl;
    public static String loginProfileUrl;
    /** The Twitter REST base, on the content server. */
    public static String twitterRestUrl;
    public static String utf8Charset = "UTF-8";
    public static int bufferSize = 8192;
    /**
     * Design size of the layouts; AveActivity scales sizes by the real screen against 320 wide and
     * 480 tall.
     */
    public static int referenceWidth = 320;
    public static int referenceHeight = 480;

    /**
     * Saved in onCreate and used whenever a caller gives no Context; null before that.
     */
    private static Context appContext;
    /**
     * Username from the string resources; outside stage mode it is always what getUsername
     * returns.
     */
    private static String settingsUsername;
    /**
     * This field and the four below are memory-only, never written to preferences.
     */
    private static String addUnitId;
    private static boolean adEnabled;
    private static int innerStep;
    private static int titleColor;
    private static int titleSelectedColor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that everything later in onCreate, and every static getter after it, can
        // reach preferences without a Context.
        appContext = this;
        stageMode = getResources().getBoolean(R.bool.stage_mode);
        settingsUsername = getString(R.string.username);
        serverUrl = getString(R.string.server_url);
        filesPath = getFilesDir().getAbsolutePath();
        // The derived addresses are built once here; changing serverUrl afterwards does not update
        // them.
        jsonScreenUrl = serverUrl + "json/";
        validateAppCodeUrl = serverUrl + "appcode/";
        registerProfileUrl = serverUrl + "register?";
        loginProfileUrl = serverUrl + "login?";
        twitterRestUrl = serverUrl + "twitter/1.1/";
        // The image loader is one shared instance per process, so it is initialised only once,
        // with the library's default configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to the saved application context; both open the same private
        // file, so the choice only matters before onCreate.
        return (context != null ? context : appContext).getSharedPreferences("MiraLio_Preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(appContext);
    }

    public static String getUsername() {
        // In stage mode a stored username overrides the resource one, which is still used while
        // none is stored; otherwise preferences are ignored.
        return stageMode ? prefs().getString("username", settingsUsername) : settingsUsername;
    }

    public void setUsername(String username) {
        prefs().edit().putString("username", username).commit();
    }

    public static String getAppCode() {
        // With nothing stored, the result is a single space rather than null.
        return prefs().getString("appCode", " ");
    }

    public void setAppCode(String appCode) {
        prefs().edit().putString("appCode", appCode).commit();
    }

    public static boolean getUserLoginStatus() {
        return prefs().getBoolean("userLoginStatus", false);
    }

    public void setUserLoginStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("userLoginStatus", status).commit();
    }

    public static boolean getUserLoginRegistrationActive() {
        return prefs().getBoolean("userLoginRegistrationActive", false);
    }

    public void setUserLoginRegistrationActive(Context context, boolean active) {
        prefs(context).edit().putBoolean("userLoginRegistrationActive", active).commit();
    }

    public static String getDeviceLang() {
        // Falls back to the current default locale's language, for example "en"; AveActivity
        // upper-cases it before matching text tags.
        return prefs().getString("deviceLang", Locale.getDefault().getLanguage());
    }

    public void setDeviceLang(Context context) {
        prefs(context).edit().putString("deviceLang", Locale.getDefault().getLanguage()).commit();
    }

    public static String getDefaultLang() {
        return prefs().getString("defaultLang", "EN");
    }

    public void setDefaultLang(Context context, String lang) {
        prefs(context).edit().putString("defaultLang", lang).commit();
    }

    public void setLocaleCodes(Context context, String codes) {
        prefs(context).edit().putString("localeCodes", codes).commit();
    }

    public static int getTabHeight() {
        return prefs().getInt("tabHeight", 0);
    }

    public void setTabHeight(Context context, int height) {
        prefs(context).edit().putInt("tabHeight", height).commit();
    }

    public static int getActionBarColor() {
        // Defaults to opaque black when no colour is stored.
        return prefs().getInt("actionBarColor", 0xFF000000);
    }

    public void setActionBarColor(Context context, int color) {
        prefs(context).edit().putInt("actionBarColor", color).commit();
    }

    public static boolean getTabActive() {
        return prefs().getBoolean("tabActive", false);
    }

    public void setTabActive(Context context, boolean active) {
        prefs(context).edit().putBoolean("tabActive", active).commit();
    }

    public static boolean getIsTabMenu() {
        return prefs().getBoolean("isTabMenu", false);
    }

    public void setIsTabMenu(Context context, boolean tabMenu) {
        prefs(context).edit().putBoolean("isTabMenu", tabMenu).commit();
    }

    public static boolean getFirstTime() {
        // Stays true until setFirstTime(false) is committed.
        return prefs().getBoolean("firstTime", true);
    }

    public void setFirstTime(boolean firstTime) {
        prefs().edit().putBoolean("firstTime", firstTime).commit();
    }

    public static boolean getRefreshIntroStatus() {
        return prefs().getBoolean("refreshIntroStatus", false);
    }

    public void setRefreshIntroStatus(Context context, boolean shown) {
        prefs(context).edit().putBoolean("refreshIntroStatus", shown).commit();
    }

    public String getIntroMessage() {
        return prefs().getString("introMessage", null);
    }

    public void setIntroMessage(String message) {
        prefs().edit().putString("introMessage", message).commit();
    }

    public static boolean getIsAdEnabled() {
        return adEnabled;
    }

    public void setIsAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public void setAddUnitID(String id) {
        addUnitId = id;
    }

    public static String getAddUnitID() {
        return addUnitId;
    }

    /** Screens opened inside a screen count up; 0 is the navigation's own screen. */
    public static int getInnerStep() {
        return innerStep;
    }

    public void setInnerStep(int delta) {
        // Adds delta instead of setting it: three calls with 1 and one with -1 leave 2, and
        // setInnerDefault puts it back to 0.
        innerStep += delta;
    }

    public void setInnerDefault() {
        innerStep = 0;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setTitleSelectedColor(int color) {
        titleSelectedColor = color;
    }

    public static int getTitleSelectedColor() {
        return titleSelectedColor;
    }

    public static int getAppVersion(Context context) {
        try {
            // Returns 0 if the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getVersionCode() {
        // Returns the platform release name, such as "4.4", not the app's version code.
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public void setDeviceId() {
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // getStoredDeviceId returns an empty string until this has run.
        prefs().edit().putString("deviceId", id).commit();
    }

    public static String getStoredDeviceId() {
        return prefs().getString("deviceId", "");
    }

    public String getRegistrationId(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public void setRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString("registrationId", registrationId).commit();
    }

    public String getLatitude() {
        // Coordinates are stored as strings, with "0" when none is stored.
        return prefs().getString("latitude", "0");
    }

    public String getLongitude() {
        return prefs().getString("longitude", "0");
    }

    /** The signed-in Twitter user's access token, or null. */
    public String getUserToken() {
        return prefs().getString("twitterToken", null);
    }

    public void setUserToken(String token, String secret) {
        // Token and secret are written in one commit, so a reader never sees one without the
        // other.
        prefs().edit().putString("twitterToken", token).putString("twitterTokenSecret", secret).commit();
    }

    /** twitter4j for the signed-in user, on the REST base of the content server. */
    public Twitter getTwitter() {
        // A new client is built on every call from the token pair stored at that moment, so a
        // token saved by AuthorizationActivity is used by the next call. With no token stored,
        // both token values are null.
        ConfigurationBuilder config = new ConfigurationBuilder().setUseSSL(false).setRestBaseURL(twitterRestUrl)
                .setOAuthConsumerKey(appContext.getString(R.string.twitter_consumer_key))
                .setOAuthConsumerSecret(appContext.getString(R.string.twitter_consumer_secret))
                .setOAuthAccessToken(getUserToken()).setOAuthAccessTokenSecret(prefs().getString("twitterTokenSecret", null));
        return new TwitterFactory(config.build()).getInstance();
    }

    public static int getMotionHeight() {
        // AveActivity uses this as the refresh button's top margin; 0 puts the button at the top
        // edge.
        return prefs().getInt("motionHeight", 0);
    }

    public void setMotionHeight(Context context, int height) {
        prefs(context).edit().putInt("motionHeight", height).commit();
    }

    public static int getMotionWidth() {
        return prefs().getInt("motionWidth", 0);
    }

    public void setMotionWidth(Context context, int width) {
        prefs(context).edit().putInt("motionWidth", width).commit();
    }
}
