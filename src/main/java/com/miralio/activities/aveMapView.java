/*
 * Shows a map screen from a map fragment in the layout, with a center point, optional flag
 * markers, a map type and an optional my-location layer, all read from screen JSON. When
 * connected, the JSON comes from the intent extra "jObj"; offline, JsonDataLoader loads it from
 * local storage using the screenId extra. onCreate parses the JSON first and only afterwards
 * applies the location layer, map type and camera, so a parse failure leaves the field defaults in
 * effect. onResume checks Google Play services availability each time the screen comes to the
 * front.
 */
package com.miralio.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miralio.MiraLioApplication;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class aveMapView extends FragmentActivity {

    final int mapKind = 1;

    public Context appContext;
    /**
     * A plain AveActivity made with new rather than started by the system; it is used only for
     * getLocalizedTitle.
     */
    private AveActivity baseActivity;
    private NetworkHelper networkHelper = new NetworkHelper(this);
    public ScreenHelper screenHelper = new ScreenHelper(this);
    public FileDownloader fileDownloader = new FileDownloader();
    private RelativeLayout mapLayout;
    private GoogleMap googleMap;
    public static JSONObject contentJson = null;
    public JsonDataLoader localDataHelper = new JsonDataLoader();
    public LatLng centerLocation = null;
    public LatLng flagLocation = null;
    public JSONArray flagsArray;
    public String showUserLocation = null;
    /**
     * The default "s" selects satellite unless the JSON supplies another type.
     */
    public String mapTypeName = "s";
    public String markerTitle = "";
    public String markerDetail = "";
    private float zoomScale = (float) 0.0;
    private int viewAreaMeters = 0;

    /**
     * Looks up the platform action bar title view by resource name, which is only tried from
     * Honeycomb on. A lookup result of 0 means not found, and nothing changes; otherwise the title
     * is stretched to the screen width and centered.
     */
    protected void centerActionBarTitle(Context ctx) {
        int actionBarTitleId = 0;
        DisplayMetrics displayMetrics = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            actionBarTitleId = ctx.getResources().getIdentifier("action_bar_title", "id", "android");
        }
        if (actionBarTitleId > 0) {
            TextView title = (TextView) findViewById(actionBarTitleId);
            displayMetrics = ctx.getResources().getDisplayMetrics();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.width = displayMetrics.widthPixels;
            title.setLayoutParams(params);
            title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears markers and overlays after the activity has started finishing.
        googleMap.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);


        mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
        appContext = getApplicationContext();
        baseActivity = new AveActivity();
        // getExtras must not be null; a missing screenId reads as 0.
        int screenId = getIntent().getExtras().getInt("screenId");

        // The full-screen flag hides the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        this.googleMap = mapFragment.getMap();
        try {
            if (networkHelper.isConnected())
                aveMapView.contentJson = new JSONObject(getIntent().getStringExtra("jObj"));
            else
                aveMapView.contentJson = this.localDataHelper.getJSONFromLocalByID(appContext, String.valueOf(screenId), true, networkHelper.isConnected());
            // The center, settings and flags are read only when neither "lattitude" nor
            // "longitude" is the string "null".
            if (!aveMapView.contentJson.getString("lattitude").equals("null") && !aveMapView.contentJson.getString("longitude").equals("null")) {

                this.centerLocation = new LatLng(Float.parseFloat(aveMapView.contentJson.getString("lattitude")), Float.parseFloat(aveMapView.contentJson.getString("longitude")));
                this.showUserLocation = aveMapView.contentJson.getString("showUserLocation");
                this.viewAreaMeters = Integer.parseInt(aveMapView.contentJson.getString("viewAreaInMeters"));
                this.mapTypeName = aveMapView.contentJson.getString("mapType");
                this.flagsArray = aveMapView.contentJson.getJSONArray("flags");

                if (this.flagsArray.length() > 0) {
                    for (int i = 0; i < this.flagsArray.length(); i++) {
                        JSONObject currentItem = this.flagsArray.getJSONObject(i);

                        // flagLocation, markerTitle and markerDetail are overwritten for each
                        // flag, so after the loop they hold the last flag's values.
                        this.flagLocation = new LatLng(Float.parseFloat(currentItem.getString("lattitude")), Float.parseFloat(currentItem.getString("longitude")));

                        this.markerTitle = baseActivity.getLocalizedTitle(this, currentItem.getString("title"));
                        this.markerDetail = baseActivity.getLocalizedTitle(this, currentItem.getString("detail"));

                        // draggable(true) lets the user move each marker.
                        googleMap.addMarker(new MarkerOptions().position(this.flagLocation).title(this.markerTitle).snippet(this.markerDetail).draggable(true));

                    }
                }

            }
            if (getActionBar() != null) {
                getActionBar().setDisplayShowHomeEnabled(false);
                getActionBar().setTitle(
                        baseActivity.getLocalizedTitle(this,
                                aveMapView.contentJson.getString("title")));
                getActionBar().setBackgroundDrawable(
                        new ColorDrawable(MiraLioApplication
                                .getActionBarColor()));
                centerActionBarTitle(this);
            }

        } catch (JSONException e) {
            // A JSON error is only logged; the map code below runs with whatever fields were set
            // before the error.
            e.printStackTrace();
        }

        // Only the exact string "YES" turns on the my-location layer.
        if ("YES".equals(this.showUserLocation))
            googleMap.setMyLocationEnabled(true);


        if (this.viewAreaMeters > 0)
            this.zoomScale = 8000 / this.viewAreaMeters;

        // "h" selects hybrid, "s" satellite and "std" normal; any other value falls back to
        // satellite.
        if (this.mapTypeName.equals("h"))
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else if (this.mapTypeName.equals("s"))
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        else if (this.mapTypeName.equals("std"))
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        else
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);


        if (this.centerLocation != null) {
            // The zoom level is fixed at 16, and the camera animates there only when a center was
            // read.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(this.centerLocation, 16);
            googleMap.animateCamera(cameraUpdate);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Getting Google Play availability status
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        if (status != ConnectionResult.SUCCESS) { // Google Play Services are
            // not available

            int requestCode = 1;
            GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);

        }
    }

}
