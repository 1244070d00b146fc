/*
 * Shows a photo gallery screen as a grid built from the screen JSON in the "jObj" intent extra.
 * Parsing takes the title for the action bar and copies each image's "URL" field into imageUrls.
 * PhotoGalleryAdapter and PhotoGalleryItemClickListener, both given this activity, render the grid
 * and handle taps. openImagePager hands the whole URL array plus the tapped position to
 * ImagePagerActivity. Without a network connection, only a toast appears and no grid is bound.
 */
package com.miralio.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.mobi6277490940.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * avePhotoGalleryView - Photo Gallery Screen.
 */

public class avePhotoGalleryView extends AveActivity {

    /**
     * Static, so the JSON of the most recently opened gallery is shared by all instances and
     * outlives the activity.
     */
    public static JSONObject galleryJson = null;
    public JSONArray imagesArray;
    RelativeLayout galleryLayout;
    DisplayImageOptions imageOptions;
    private GridView galleryGridView;
    /**
     * Stays null if parsing fails before the array is created, and keeps null entries past any
     * image that failed.
     */
    String[] imageUrls = null;
    public JsonDataLoader helper = new JsonDataLoader();
    int screenId = 0;

    /* Opens the full-screen image pager at the given position */
    void openImagePager(int position) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        // position is an index into the imageUrls array sent in the previous extra.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        app = (MiraLioApplication) getApplication();

        if (networkHelper.isConnected()) {
            /* Add refresh button in stage mode */
            if (MiraLioApplication.stageMode)
                setRelativeLayoutRefreshButton(context, galleryLayout,
                        getIntent(), this);

            // getExtras() must be non-null here; a missing screenId reads as 0.
            screenId = getIntent().getExtras().getInt("screenId");

            galleryGridView = (GridView) findViewById(R.id.gallery_grid_view);
            /* Reading gallery from JSON */
            try {
                galleryJson = new JSONObject(getIntent().getStringExtra("jObj"));
                // Themes without an action bar return null, so the title and color are applied
                // only when one exists.
                if (getActionBar() != null) {
                    getActionBar().setDisplayShowHomeEnabled(false);
                    getActionBar().setTitle(
                            getLocalizedTitle(this, galleryJson.getString("title")));
                    getActionBar().setBackgroundDrawable(
                            new ColorDrawable(MiraLioApplication
                                    .getActionBarColor()));
                    centerActionBarTitle(this);
                }

                imagesArray = galleryJson.getJSONArray("images");
                imageUrls = new String[imagesArray.length()];
                // A JSONException on any image ends the loop, but the adapter below is still set.
                for (int i = 0; i < imagesArray.length(); i++) {
                    final JSONObject image = imagesArray.getJSONObject(i);
                    imageUrls[i] = image.getString("URL");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            galleryGridView.setAdapter(new PhotoGalleryAdapter(this));

            galleryGridView
                    .setOnItemClickListener(new PhotoGalleryItemClickListener(
                            this));

            // The stub, empty-URI and failure cases all show no_image. Memory and disc caching are
            // both off, and RGB_565 decodes at 2 bytes per pixel instead of 4.
            imageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.no_image)
                    .showImageForEmptyUri(R.drawable.no_image)
                    .showImageOnFail(R.drawable.no_image).cacheInMemory(false)
                    .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        } else {
            Toast.makeText(
                    this.getApplicationContext(),
                    getResources().getString(
                            R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG).show();
        }
    }
}
