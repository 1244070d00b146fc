/*
 * Builds the app's tab menu from a navigation JSON stored under the current user's name, one tab
 * per item, with each tab's activity class found by name from the item's screenType. A spinner
 * shown at start is dismissed by onTabChanged, which also highlights and disables the current tab.
 * When the device is online and stage mode is off, onCreate registers for push messages and
 * reports a session start. Only the first tab's intent carries its screen's JSON, and that intent
 * goes to UserLogin when the screen needs a login the user lacks. A message receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.miralio.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.util.AnalyticsReporter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one tab per navigation item. Each item's screenType must be a simple class name in
 * com.miralio.activities.
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener
{
	TabHost tabHost;
	public Context context;
	/**
	 * Static copies set in onCreate from MiraLioApplication, readable from other classes.
	 */
	public static String versionCode;
	public static String deviceModel;
    /**
     * An empty value read in onCreate makes it start GcmRegistrationTask.
     */
    public static String registrationId;
	public ProgressDialog progressDialog;
	com.google.android.gms.gcm.GoogleCloudMessaging gcmInstance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	public JsonDataLoader jsonLoader = new JsonDataLoader();
	public FileDownloader fileDownloader = new FileDownloader();
	/**
	 * Built with this activity at field initialization, before onCreate runs.
	 */
	public ScreenHelper screenHelper = new ScreenHelper(this);
	public MiraLioApplication application = new MiraLioApplication();
	public NetworkHelper networkHelper = new NetworkHelper(this);
	private String pendingPath = null;
	public String lastUrl = null;


	@Override
	public void onBackPressed()
	{
		// Back closes the whole tab menu at once, whichever tab is open.
		this.finish();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        // A permit-all thread policy keeps StrictMode from flagging the network and disk work that
        // onCreate and its loaders do on the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		// Messages broadcast to the app are shown while the tab menu lives.
		registerReceiver(messageReceiver, new IntentFilter(MESSAGE_ACTION), Context.RECEIVER_NOT_EXPORTED);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Called after setCancelable(false), this makes the dialog cancelable again, so a touch
		// outside it dismisses the spinner.
		progressDialog.setCanceledOnTouchOutside(true);
		preferences = getSharedPreferences("MiraLio_Preferences", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
    	context = getApplicationContext();
		versionCode = application.getVersionCode();
		deviceModel = application.getDeviceModel();

		gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this);
	    application.setDeviceId();

        // Push registration and the analytics session start happen only online and outside stage
        // mode.
        if (networkHelper.isConnected() && !MiraLioApplication.stageMode) {
            com.google.android.gcm.GCMRegistrar.checkDevice(this);
            com.google.android.gcm.GCMRegistrar.checkManifest(this);
            // Registration is skipped while project_id is the literal "xxxxxxxxxxxx".
            if (!getString(R.string.project_id).equals("xxxxxxxxxxxx"))
                com.google.android.gcm.GCMRegistrar.register(this, getString(R.string.project_id));
    		registrationId = application.getRegistrationId(context);
            // With no stored registration ID, GcmRegistrationTask is also run.
            if (registrationId.length() == 0 && !getString(R.string.project_id).equals("xxxxxxxxxxxx"))
            {
                new GcmRegistrationTask(this).execute(null, null, null);
            }
            AnalyticsReporter.register(context, MiraLioApplication.getUsername(),
                    MiraLioApplication.getStoredDeviceId(), versionCode, Integer.toString(MiraLioApplication.getAppVersion(context)),
                    MiraLioApplication.getDeviceLang(), application.getLatitude(), application.getLongitude(), deviceModel, registrationId, "https://analytics.example/AveAnalytics/SessionStart");
        }
    	tabHost = getTabHost();
    	tabHost.setHorizontalScrollBarEnabled(true);
    	tabHost.setup();
    	tabHost.setOnTabChangedListener(this);
		application.setTabActive(this, true);
		String iconPath = null;
		JSONObject jObj = null;
		
		Boolean isSet = false;
		findViewById(R.id.tab_relative);
		// The navigation JSON is looked up by an ID made of navigationPrefix and the username.
		String navName = MiraLioApplication.navigationPrefix + MiraLioApplication.getUsername();
		jObj = jsonLoader.getJSONFromLocalByID(this, navName, true, networkHelper.isConnected());
		Drawable bgimg = jsonLoader.getImg(jObj, "backgroundImage");
		JSONArray navigationObject = jsonLoader.getNavItems(jObj);
		TabHost.TabSpec spec = null;
		
		Intent tabIntent = null;
		
		// With no items, no tabs are built; the alert's only button uses MainBackClickListener.
		if(navigationObject.length() == 0 ){
			new AlertDialog.Builder(this) 
			.setTitle(R.string.app_name)
		    .setMessage(getResources().getString(R.string.empty_content_warning))
		    .setCancelable(false)
		    .setNeutralButton(getResources().getString(R.string.OK),new MainBackClickListener(this))
		    .setIcon(R.drawable.icon).show();
		}
		else{
		// A JSONException or a missing class skips only that item, so tab indices can run behind
		// item indices.
		for (int i = 0; i < navigationObject.length(); i++) {
			findViewById(android.R.id.title);
			try {
				JSONObject tempObject = navigationObject.getJSONObject(i);
				String screenType = tempObject
						.getString("screenType");
				int screenId = tempObject
						.getInt("accountScreenID");
				// A missing key means false; otherwise only the text "true", in any case, turns on
				// the login check.
				Boolean isLoginActive = tempObject.has("isLoginActive") ? Boolean.parseBoolean(tempObject.getString("isLoginActive")) : false;

				String titleText = tempObject.getString("title");
				// Titles carry language tags such as "Hello<EN>Merhaba<TR>". Splitting on "<EN>"
				// gives ["Hello", "Merhaba<TR>"], and index length-2 picks "Hello". split drops a
				// trailing empty part, so a tag needs text after it. With one part or none, the
				// default language is tried instead, and a title left in one part is shown whole.
				String[] titleArray = titleText.split("<" + MiraLioApplication.getDeviceLang().toUpperCase() + ">");
				if (titleArray.length <= 1)
				{
					titleArray = titleText.split("<" + MiraLioApplication.getDefaultLang().toUpperCase() + ">");
				}

				String fontFile = "Helvetica";

				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontFile + ".ttf");

				// screenType names the class: "aveMP3View" resolves to
				// com.miralio.activities.aveMP3View.
				Class<?> ourClass = Class.forName("com.miralio.activities." + screenType);

				spec = tabHost.newTabSpec(titleArray[Math.max(titleArray.length - 2, 0)]);
				View tabIndicator = LayoutInflater.from(this).inflate(
						R.layout.tab_indicator, getTabWidget(), false);
				String iconImageUrl = "null";
				String iconImageName = "null";
				// getString gives "null" for a JSON null, which keeps the transparent icon. Any
				// other value must be an object with imageURL and name, or the item is skipped.
				if(!tempObject.getString("iconImage").equals("null"))
				{
					iconImageUrl = tempObject.getJSONObject("iconImage").getString("imageURL");
					iconImageName = tempObject.getJSONObject("iconImage").getString("name");
				}

				Drawable tabIcon;
				if(!iconImageName.equals("null"))
				{
					// iconPath points to <name>.png. A download is attempted only in stage mode
					// and only when that file is absent.
					File dir = new File(MiraLioApplication.filesPath + "/", iconImageName + ".png");

                    // An icon absent from filesPath gets that same filesPath location; one already
                    // there is read through getFilesDir.
                    if (!dir.exists()) {
                        if (iconImageName != null) {
                            iconPath = MiraLioApplication.filesPath + "/" + iconImageName + ".png";
                        }
                    } else
                        iconPath = getFilesDir() + "/" + iconImageName + ".png";

					if(MiraLioApplication.stageMode)
						if(!iconImageUrl.equals("null") && !iconImageUrl.isEmpty()&& iconImageUrl != null && !iconImageName.equals("null") && !new File(iconPath).exists())
                            this.fileDownloader.downloadImageFromUrl(iconImageUrl);

					// The icon comes from iconPath whether or not a download ran.
					tabIcon = this.fileDownloader.ImageFromPath(iconPath);

				}
				else
				{
	            	tabIcon = getResources().getDrawable(R.drawable.transparent);
				}

				TextView titleView = (TextView) tabIndicator.findViewById(R.id.title);
				titleView.setText(titleArray[Math.max(titleArray.length - 2, 0)]);
				titleView.setTypeface(tf);
				
				ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
				icon.setImageDrawable(tabIcon);
				spec.setIndicator(titleArray[Math.max(titleArray.length - 2, 0)], tabIcon);				
				// This second setIndicator replaces the label-and-icon indicator with the inflated
				// view, which is the one shown.
				spec.setIndicator(tabIndicator);
				
				tabIntent = new Intent(this, ourClass);
				// Only the first tab's intent (the first item that gets a tab) gets screenId and the JSON payload. setFlags
				// overwrites earlier flags, so only FLAG_ACTIVITY_NEW_TASK remains.
				if(tabHost.getTabWidget().getChildCount() == 0)
                {
                    tabIntent.putExtra("screenId", screenId);
                    tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    tabIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    tabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JSONObject jsonObject;
                    // The loader depends on screenType: aveYoutubeView and aveMP3View have their
                    // own loaders, and every other type is read with getJSONFromLocalByID by
                    // screenId.
                    if(screenType.equals("aveYoutubeView")){
                    	jsonObject =  (jsonLoader.getJSONFromLight(context, String.valueOf(screenId), true, networkHelper.isConnected()));
                    }
                    else if(screenType.equals("aveMP3View")){
                    	jsonObject =  (jsonLoader.getJSONFromLightForMp3(context, String.valueOf(screenId), true, networkHelper.isConnected()));
                    }
                    else{
                    	jsonObject =  (jsonLoader.getJSONFromLocalByID(context, String.valueOf(screenId), true, networkHelper.isConnected()));
                    }

					tabIntent.putExtra("jObj", jsonObject.toString());
					
					// A screen that needs login, opened while logged out, is sent to UserLogin
					// with classicMenu and screenType extras; screenId and jObj stay on the
					// intent.
					if(isLoginActive && !MiraLioApplication.getUserLoginStatus())
					{
						tabIntent.putExtra("classicMenu", "true");
						tabIntent.putExtra("screenType", screenType);
						tabIntent.setClass(context, UserLogin.class);
					}

                }

				// Tabs after the first get a bare intent for their class with no extras.
				spec.setContent(tabIntent);
				tabHost.addTab(spec);    	

				// The first tab's layout height is stored on each pass; getTabHeight later sizes
				// the background bitmap.
				application.setTabHeight(this, tabHost.getTabWidget().getChildAt(0).getLayoutParams().height);
				
				if(i >= 0)
				{	
					int selectedTab = tabHost.getTabWidget().getChildCount() - 1;
					// Each tab's click listener gets that tab's own index (skipped items get no tab), screenId and
					// screenType.
					tabHost.getTabWidget().getChildAt(selectedTab).setOnClickListener(new TabLaunchClickListener(this, tabIntent, screenId, screenType, isLoginActive, selectedTab));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		// The first tab is selected after all tabs are added.
		tabHost.setCurrentTab(0);

        // bgimg is cast to BitmapDrawable and stretched to screen width by tab height: a
        // 1080-pixel-wide screen with tab height 150 gives a 1080x150 bitmap.
        if(bgimg != null && !bgimg.equals("null"))
        {
        	Bitmap b = ((BitmapDrawable)bgimg).getBitmap();
        	DisplayMetrics metrics = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(metrics);
        	int width = metrics.widthPixels;
        	Bitmap bResized = Bitmap.createScaledBitmap(b, width, MiraLioApplication.getTabHeight(), true);
        	BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), bResized);
            tabHost.getTabWidget().setBackgroundDrawable(bgDrawable);
        }

        int tabCount = tabHost.getTabWidget().getChildCount();
    	for (int i = 0; i < tabCount; i++) {
    		// Each tab view gets a TabTouchListener in addition to its TabLaunchClickListener.
    		tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new TabTouchListener(this));
    	}
    	
        try {
			// A failure here is only logged.
			setContentView(tabHost);
		}
		catch (Exception e) {
			Log.d("dynamicLayout", e.getLocalizedMessage() );
		}
	}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		
		// Returning false keeps the options menu from showing.
		return false;
	}
	
	@Override
	public void onTabChanged(String tabId)
	{

		// The spinner from onCreate is dismissed at the first tab change.
		if (progressDialog != null)
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		try
		{
			tabHost = getTabHost();

			application.setTabActive(this, true);

			int pressedColor = screenHelper.setColorHover();

			// All tabs are reset to enabled with the base color; then the current one gets
			// pressedColor and is disabled, so tapping it again does nothing.
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
			{
				tabHost.getTabWidget().getChildAt(i).setBackgroundColor(8000000);
				tabHost.getTabWidget().getChildAt(i).setEnabled(true);
			}

			tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
					.setBackgroundColor(pressedColor);
			tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
					.setEnabled(false);
		} catch (Exception e) {
			Log.d("onTabChanged", e.getLocalizedMessage());
		}

	}
    /** The broadcast whose "message" extra MessageReceiver shows. */
    public static final String MESSAGE_ACTION = "com.miralio.DISPLAY_MESSAGE";
    /**
     * Built with this activity; it gets MESSAGE_ACTION broadcasts only while registered, from
     * onCreate to onDestroy.
     */
    private final BroadcastReceiver messageReceiver = new MessageReceiver(this);

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
