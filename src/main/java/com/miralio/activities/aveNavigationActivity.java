/*
 * Builds the app's home screen from the navigation JSON passed in the "localObj" intent extra. If
 * that JSON is missing, malformed or has no items, it shows an empty-content alert; otherwise it
 * lays out a paged drag-and-drop grid of menu items. When the network is up and stage mode is off,
 * it first checks Google Play Services, registers for GCM push and reports device details through
 * AnalyticsReporter. Account screen ids, screen types and login flags are then collected in one
 * pass and handed, with the grid sizes, to PagedMenuAdapter. After the grid is bound it may show a
 * pending push message or an intro message, and the grid's current page survives recreation
 * through the saved-state bundle.
 */
package com.miralio.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.miralio.MiraLioApplication;
import com.miralio.adapters.PagedMenuAdapter;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.util.AnalyticsReporter;

import greendroid.widget.PageIndicator;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class aveNavigationActivity extends AveActivity
        implements OnClickListener {
    /**
     * Set from getApplicationContext() only on the non-empty path, so it stays null when the
     * empty-content alert is shown.
     */
    public Context applicationContext;
    PageIndicator pageIndicator;
    /**
     * accountScreenIds, screenTypes and loginActiveFlags are parallel arrays with one slot per
     * navigationItems entry, in the same order. They are filled in onCreate and passed together to
     * PagedMenuAdapter.
     */
    public int[] accountScreenIds;
    public String[] screenTypes;
    public Boolean[] loginActiveFlags;
    /**
     * Static, so the values written by the latest onCreate are shared by every instance and stay
     * readable after the activity ends.
     */
    public static String registrationId, deviceModel, versionCode;
    com.google.android.gms.gcm.GoogleCloudMessaging gcmInstance;
    public JsonDataLoader jsonLoader = new JsonDataLoader();
    /**
     * Stays null if the extra can't be parsed, which routes onCreate to the empty-content alert.
     */
    public JSONArray navigationItems = null;
    public ScreenHelper screenHelper = new ScreenHelper(this);
    public MiraLioApplication application = new MiraLioApplication();
    private String screenTitle = null;
    public String introMessageCache = null;
    /**
     * Built only when itemBackgroundImage is an object; otherwise it stays null and is passed to
     * PagedMenuAdapter as null.
     */
    public Drawable backgroundDrawable = null;
    /**
     * These sizes are read from the JSON in onCreate and stay 0 if an exception cuts parsing
     * short. With topSpace at 0, the header image gets no minimum height.
     */
    public int numberOfRows = 0;
    public int numberOfColumns = 0;
    public int columnParam = 0;
    public int topSpace = 0;
    public int unselectedColor = 0;

    /**
     * Both flags come from intent extras, and a pending push message takes precedence over the
     * intro message.
     */
    private boolean introMsgShown = false;
    private boolean pushNotified = false;
    JSONObject introMessage = null;
    PagedDragDropGrid pagedGrid;
    /**
     * The same key is used when saving and restoring the page, so both must keep it.
     */
    private String CURRENT_PAGE_KEY_NAME = "CURRENT_PAGE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permits every operation on the UI thread, so the blocking bitmap load from a URL further
        // down runs here without a StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        /* Reading navigation screens from JSON */
        JSONObject jObj = null;


        try {
            // The flags are read only after the JSON parses, so a parse failure leaves
            // introMsgShown and pushNotified false and navigationItems null.
            jObj = new JSONObject(getIntent().getStringExtra("localObj"));
            introMsgShown = getIntent().getBooleanExtra("introMsg", false);
            pushNotified = getIntent().getBooleanExtra("pushNotified", false);
            navigationItems = jObj.getJSONArray("navigationItems");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // A failed parse and an empty array both end here. The alert can't be cancelled, and its
        // only button goes through BackPressDialogListener. No content view is set, so none of the
        // grid code runs.
        if (navigationItems == null || navigationItems.length() == 0) {
            AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
            alert_box
                    .setTitle(R.string.app_name)
                    .setMessage(
                            getResources().getString(
                                    R.string.empty_content_warning))
                    .setCancelable(false)
                    .setNeutralButton(
                            getResources().getString(R.string.OK),
                            new BackPressDialogListener(this))
                    .setIcon(R.drawable.icon).show();
        } else {
            setContentView(R.layout.paged_grid);
            pageIndicator = (PageIndicator) findViewById(R.id.page_indicator_other);
            // The top padding equals the device height minus getHeightForDevice(10), which places
            // the indicator a small scaled distance above the bottom edge.
            pageIndicator.setPadding(0, getDeviceHeight()
                    - getHeightForDevice(10), 0, 0);

            applicationContext = getApplicationContext();

            // Static fields, filled here and later passed to AnalyticsReporter.register.
            versionCode = application.getVersionCode();
            deviceModel = application.getDeviceModel();

            // Here is the place to set session states.
            application.setDeviceId();
            applicationContext = getApplicationContext();
            application.setTabActive(applicationContext, false);
            /*
             * Check Google Play Services
             */
            if (networkHelper.isConnected()
                    && !MiraLioApplication.stageMode) {
                int status = GooglePlayServicesUtil
                        .isGooglePlayServicesAvailable(getApplicationContext());

                // A user-recoverable status shows the Play Services error dialog. Any other
                // failure logs and calls finish(), but finish() does not return early, so the GCM
                // and reporting steps below still run. gcmInstance is set only on SUCCESS.
                if (status != ConnectionResult.SUCCESS) {
                    if (GooglePlayServicesUtil
                            .isUserRecoverableError(status)) {
                        Dialog errorDialog = GooglePlayServicesUtil
                                .getErrorDialog(status, this,
                                        9000);
                        errorDialog.show();
                    } else {
                        Log.i("AveNavigation", "This device is not supported.");
                        finish();
                    }

                } else {
                    gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging
                            .getInstance(aveNavigationActivity.this);
                }

                /* Start Push Notification */
                GCMRegistrar.checkDevice(this);
                // GCM registration is skipped when the project_id string resource equals the
                // literal compared on the next line. The same test gates PushRegistrationTask
                // below.
                GCMRegistrar.checkManifest(this);
                // Register to GCM
                if (!getString(R.string.project_id).equals("xxxxxxxxxxxx"))
                    GCMRegistrar.register(this,
                            getString(R.string.project_id));
                // The stored registration id is read after register is requested; an empty result
                // starts PushRegistrationTask below.
                registrationId = application.getRegistrationId(applicationContext);
                // Send Device Register Request
                String lang = MiraLioApplication.getDeviceLang();
                String intVer = Integer.toString(MiraLioApplication
                        .getAppVersion(applicationContext));
                String deviceId = MiraLioApplication.getStoredDeviceId();
                String username = MiraLioApplication.getUsername();
                String lat = application.getLatitude();
                String lon = application.getLongitude();

                // Sends the collected language, app versions, device id, username, location, model
                // and registration id to the fixed endpoint through AnalyticsReporter.
                AnalyticsReporter.register(applicationContext, username,
                        deviceId, versionCode, intVer, lang, lat, lon,
                        deviceModel, registrationId,
                        "https://myapi.appmaker.example/AveAnalytics/SessionStart");

                // PushRegistrationTask runs only when no registration id is stored yet and the
                // project_id check passes.
                if (registrationId.length() == 0)
                    if (!getString(R.string.project_id).equals("xxxxxxxxxxxx"))
                        new PushRegistrationTask(this).execute(null, null, null);
            }
            // One try covers background binding, grid sizes and the per-item arrays. A JSON or IO
            // error skips everything after it in the block, so the arrays can reach
            // PagedMenuAdapter as null or partly filled.
            try {

                RelativeLayout grid = (RelativeLayout) findViewById(R.id.nav_layout);

                // In stage mode, RefreshIntroDialog is shown until getRefreshIntroStatus returns
                // true; after that, only the refresh button is added to the layout.
                if (MiraLioApplication.stageMode) {

                    if (!MiraLioApplication.getRefreshIntroStatus()) {
                        Dialog dialog = new RefreshIntroDialog(
                                aveNavigationActivity.this, this, grid);

                        dialog.setContentView(getLayoutInflater().inflate(
                                R.layout.refresh_intro, null));
                        dialog.getWindow()
                                .setFlags(
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog.show();
                        dialog.setCancelable(true);
                        // Cancelling the dialog, by back or by a touch outside it, goes to
                        // DismissOnCancelListener.
                        OnCancelListener cancelListener = new DismissOnCancelListener(
                                this);
                        dialog.setOnCancelListener(cancelListener);
                        dialog.setCanceledOnTouchOutside(true);
                    } else
                        setRelativeLayoutRefreshButton(applicationContext, grid,
                                getIntent(), this);
                }

                // Bind paged grid
                setNavRelativeBackground(
                        aveNavigationActivity.this, grid, jObj);
                // Row and column counts are stored as strings. Non-numeric text throws
                // NumberFormatException, which none of the catch clauses below handle.
                numberOfRows = Integer.parseInt(jObj
                        .getString("numberOfRows"));
                numberOfColumns = Integer.parseInt(jObj
                        .getString("numberOfColumns"));
                // columnParam depends only on the column count. topSpace combines it with the row
                // count and later becomes the header image's minimum height.
                columnParam = getParamForColumns(numberOfColumns);
                topSpace = getTopSpace(numberOfRows, columnParam);

                unselectedColor = screenHelper.setColorUnselected(jObj
                        .getJSONObject("menuTextColor"));

                // The key holds either the string "null" or an object. getString on an object
                // returns its JSON text, which never equals "null", so an object always takes this
                // branch.
                if (!jObj.getString("itemBackgroundImage").equals("null")) {
                    String backgroundImageURL = jObj.getJSONObject(
                            "itemBackgroundImage").getString("imageURL");
                    // Only the last path segment is used as the local file name. For
                    // ".../img/bg.png", tempSplit ends in "bg.png", and --splitAmount indexes
                    // exactly that element.
                    String tempSplit[] = backgroundImageURL.split("/");
                    int splitAmount = tempSplit.length;

                    // Stage mode downloads the image from its URL, scaled to the device size of
                    // the reference width and height. Otherwise it loads the stored bitmap by file
                    // name and package name.
                    if (MiraLioApplication.stageMode)
                        backgroundDrawable = new BitmapDrawable(
                                fileDownloader
                                        .getBitmapFromUrl(
                                                backgroundImageURL,
                                                getWidthForDevice(MiraLioApplication.referenceWidth),
                                                getHeightForDevice(MiraLioApplication.referenceHeight)));
                    else
                        backgroundDrawable = new BitmapDrawable(fileDownloader
                                .getLocalBitmapAll(tempSplit[--splitAmount],
                                        applicationContext.getPackageName()));
                }

            /* Cache a list of account Screen ids based on navigationItems JSON */
            /* Cache screen type names based on navigation items JSON */
            accountScreenIds = new int[navigationItems.length()];
            screenTypes = new String[navigationItems.length()];
            loginActiveFlags = new Boolean[navigationItems.length()];
            for (int i = 0; i < navigationItems.length(); i++) {

                // accountScreenID arrives as a string and is parsed to an int. isLoginActive is
                // optional: a missing key or any value other than "true", ignoring case, gives
                // false.
                final JSONObject navItem = navigationItems.getJSONObject(i);
                    /* Collect account screen ids into a int array */
                accountScreenIds[i] = Integer.parseInt(navItem
                        .getString("accountScreenID"));

                    /* Collect screen types into a string array */
                screenTypes[i] = navItem.getString("screenType");

                    /* Collect is active values of screen into a Boolean array */
                loginActiveFlags[i] = navItem.has("isLoginActive") ? Boolean.parseBoolean(navItem.getString("isLoginActive")) : false;

            }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            ImageView mainImg = (ImageView) findViewById(R.id.gridImage);

            // topSpace is 0 when parsing failed before it was set, which leaves the image at its
            // natural height.
            mainImg.setMinimumHeight(topSpace);

            // The empty state set matches every state, so it is added last; StateListDrawable uses
            // the first entry that matches.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed},
                    getResources().getDrawable(R.drawable._celloverlay));
            states.addState(new int[]{android.R.attr.state_focused}, getResources()
                    .getDrawable(R.drawable._celloverlay));
            states.addState(new int[]{}, getResources().getDrawable(R.drawable._celloverlay));

            pagedGrid = (PagedDragDropGrid) findViewById(R.id.gridview);

            // The adapter receives the arrays and sizes exactly as parsing left them, together
            // with the page indicator and the item background.
            pagedGrid.setAdapter(new PagedMenuAdapter(this, pagedGrid, navigationItems, numberOfRows, numberOfColumns, accountScreenIds, screenTypes, loginActiveFlags, columnParam, unselectedColor, pageIndicator, backgroundDrawable));

            pagedGrid.setBackgroundResource(R.drawable.transparent);
            pagedGrid.setOnPageChangedListener(new PagedGridPageListener(this));


            // pushScreenID of "-1" or "null" gives a plain OK dialog. Any other value adds a
            // show-details button handled by PushScreenClickListener. No dialog appears when
            // pushMessage is null.
            if (pushNotified) {
                String pushMessage = getIntent().getStringExtra("pushMessage");
                if (pushMessage != null)
                    if (getIntent().getStringExtra("pushScreenID").equals("-1")
                            || getIntent().getStringExtra("pushScreenID").equals("null")) {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.app_name)
                                .setMessage(pushMessage)
                                .setPositiveButton(getString(R.string.OK),
                                        new EmptyDialogClickListener(this))
                                .setIcon(R.drawable.icon).show();
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.app_name)
                                .setMessage(pushMessage)
                                .setPositiveButton(
                                        getString(R.string.show_details),
                                        new PushScreenClickListener(this))
                                .setNegativeButton(getString(R.string.cancel),
                                        new EmptyDialogClickListener(this))
                                .setIcon(R.drawable.icon).show();
                    }
            } else if (introMsgShown) {
                try {
                    // The intro message is kept by the application as JSON text and parsed here. A
                    // parse failure is only printed, and no dialog is shown.
                    introMessage = new JSONObject(application.getIntroMessage());
                    if (introMessage != null) {
                        // introMessageScreenID of "null" gives a plain OK dialog. Otherwise a
                        // yes/no dialog is shown, and yes goes through IntroMessageClickListener.
                        if (introMessage.getString("introMessageScreenID")
                                .equals("null")
                                || introMessage
                                .getString("introMessageScreenID") == null) {
                            // getLocalizedTitle is called once as a null check and again for the
                            // message text; a null result shows no dialog.
                            if (getLocalizedTitle(
                                    applicationContext,
                                    introMessage.getString("introMessage")) != null) {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.app_name)
                                        .setMessage(
                                                getLocalizedTitle(
                                                        applicationContext,
                                                        introMessage
                                                                .getString("introMessage")))
                                        .setPositiveButton(
                                                android.R.string.ok,
                                                new EmptyDialogClickListener(this))
                                        .setIcon(R.drawable.icon).show();
                            }

                        } else {

                            if (getLocalizedTitle(
                                    applicationContext,
                                    introMessage.getString("introMessage")) != null) {
                                new AlertDialog.Builder(this)
                                        .setTitle(R.string.app_name)
                                        .setMessage(
                                                getLocalizedTitle(
                                                        applicationContext,
                                                        introMessage
                                                                .getString("introMessage")))
                                        .setPositiveButton(
                                                android.R.string.yes,
                                                new IntroMessageClickListener(
                                                        this))
                                        .setNegativeButton(
                                                android.R.string.no,
                                                new EmptyDialogClickListener(this))
                                        .setIcon(R.drawable.icon).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Ends the activity directly without calling super.onBackPressed().
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single "Reset" item, handled by GridRefreshMenuListener.
        MenuItem resetMenuItem = menu.add("Reset");

        resetMenuItem
                .setOnMenuItemClickListener(new GridRefreshMenuListener(this));

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false here means Android does not display the options menu, including the
        // Reset item added above.
        return false;
    }

    /* Destroy push notification receiver */
    @Override
    protected void onDestroy() {
        // Releases GCMRegistrar's hold on this activity before the framework teardown in
        // super.onDestroy().
        GCMRegistrar.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, as happens when pagedGrid was null at
        // save time; page 0 is then restored.
        int currentPage = savedInstanceState.getInt(CURRENT_PAGE_KEY_NAME);
        if (pagedGrid != null)
            pagedGrid.restoreCurrentPage(currentPage);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // pagedGrid is null on the empty-content path, so no page is saved there.
        if (pagedGrid != null)
            savedInstanceState.putInt(CURRENT_PAGE_KEY_NAME,
                    pagedGrid.currentPage());
        super.onSaveInstanceState(savedInstanceState);

    }
}
