/*
 * Shows one image at a time in full screen from the activity's JSON, whose "images" array supplies
 * a "URL" for each entry. onCreate builds the URL list, takes the start index from the "id" extra,
 * downloads that image on a background thread and fits it to the screen with resetImage. The scale
 * resetImage picks also becomes the zoom floor that getMinZoomScale reports. Touches go to a
 * gesture detector first and otherwise to TouchActivity's handling on the flipper child shown. The
 * shown index is kept in the SharedPreferences file "currentIndex", written in onCreate and
 * onPause and read back in onResume.
 */
package com.miralio.activities;

import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.mobi6277490940.R;
import com.miralio.touch.TouchActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullImageActivity extends TouchActivity{
    Animation slideLeftIn;
    Animation slideLeftOut;
    Animation slideRightIn;
    Animation slideRightOut;
    View.OnTouchListener touchListener;
    ViewFlipper flipper;
    public JSONArray images;
    /**
     * imageUrls[i] is the "URL" string of images[i]; a parse failure partway leaves the later
     * slots null.
     */
    String[] imageUrls = null;
    GestureDetector gestureDetector;

	public FileDownloader fileDownloader = new FileDownloader();
	public AveActivity aveHelper = new AveActivity();
    public JsonDataLoader contentHelper = new JsonDataLoader();

    /**
     * Static, so each new instance's onCreate replaces it and all instances share it.
     */
    public static JSONObject imageJson = null;
    private int savedIndex = 0;
    /**
     * Index into imageUrls of the image in view, persisted across pause and resume.
     */
    int currentIndex = 0;
    /**
     * Highest valid index: with five URLs it is 4.
     */
    int lastIndex = 0;
	private ImageView imageView = null;
    /**
     * Scale that fits the current image; it stays 1.0 until resetImage runs for a loaded image.
     */
    private float minZoomScale = 1.0f;
    
    /**
     * Overrides TouchActivity's hook with the fit scale from resetImage, so it reports 1.0 before
     * the first image loads.
     */
    @Override
    public float getMinZoomScale()
    {	
    	return minZoomScale;
    }



    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Full screen is requested before setContentView so the layout gets the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.flipper);
        final ImageView zero = (ImageView) findViewById(R.id.zero);
        
        imageJson = getJSON(this);
        try {
            images =  imageJson.getJSONArray("images");
            imageUrls = new String[images.length()];
            for(int i = 0; i < images.length(); i++){
                JSONObject item = images.getJSONObject(i);
                imageUrls[i] = item.getString("URL");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = getSharedPreferences("currentIndex", MODE_PRIVATE);
        if(preferences.contains("currentIndex"))
            savedIndex = preferences.getInt("currentIndex", 0);
        lastIndex = imageUrls.length - 1;
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        Bundle extras = getIntent().getExtras();
        // currentIndex is used unchecked as an index into imageUrls. It is stored at once, so the
        // first onResume keeps it instead of an index from an earlier visit.
        currentIndex = extras.getInt("id");
        preferences.edit().putInt("currentIndex", currentIndex).commit();
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this,R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(this,R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this,R.anim.slide_right_out);
        // The flipper's default transitions are fades; the slide animations are only held in
        // fields here.
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        // The first image is downloaded off the UI thread and shown on it; a failed download
        // leaves the view empty.
        final String firstUrl = imageUrls[currentIndex];
        new Thread() {
            public void run() {
                Drawable tempImage = null;
                try {
                    tempImage = fileDownloader.drawableFromUrl(firstUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A final copy lets the UI-thread Runnable read the result.
                final Drawable loaded = tempImage;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (loaded == null)
                            return;
                        zero.setImageDrawable(loaded);
                        // Fits the first image to the screen and sets the zoom floor.
                        resetImage(zero, loaded);
                        System.gc();
                    }
                });
            }
        }.start();


        // The gesture listener and the touch listener both receive this activity, so they can
        // reach its public fields.
        gestureDetector = new GestureDetector(new FullImageGestureListener(this));

        touchListener = new FullImageTouchListener(this);
    }

    /**
     * Stores the shown index under the file and key "currentIndex". onCreate stores the "id" extra
     * there too, so each resume reads back the index of this visit.
     */
    @Override
    protected void onPause(){
        super.onPause();
        SharedPreferences preferences = getSharedPreferences("currentIndex", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("currentIndex", currentIndex);
        editor.commit();
    }

    @Override
    protected void onResume(){
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("currentIndex", MODE_PRIVATE);
        if(preferences.contains("currentIndex"))
            currentIndex = preferences.getInt("currentIndex", 0);
    }

	/**
	 * Gestures are offered to the detector first. Only events it leaves unconsumed go to
	 * TouchActivity, applied to the view slot the flipper shows.
	 * Returning true always marks the event handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        if(!gestureDetector.onTouchEvent(ev)){
            // Starts from the first slot, so a displayed child beyond index 2 is handled on
            // R.id.zero.
            ImageView tempImage = (ImageView) findViewById(R.id.zero);
            switch (flipper.getDisplayedChild()){
                case 0: tempImage = (ImageView) findViewById(R.id.zero);break;
                case 1: tempImage = (ImageView) findViewById(R.id.one);break;
                case 2: tempImage = (ImageView) findViewById(R.id.two);break;
            }
            super.onTouchEvented(tempImage, ev);
        }
        return true;
	}

    @Override
    public void resetImage(ImageView zero, Drawable tempImage){
        // Rotation 90 or 270 counts as landscape; 0 and 180 count as the natural orientation.
        int rotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean landscape = (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180);

        // A new Matrix replaces the inherited matrix field, dropping any earlier zoom or pan.
        matrix = new Matrix();

        // postScale scales this 1-pixel start offset too: at scale 2 it becomes 2 pixels, added to
        // the centering shift.
        matrix.setTranslate(1f, 1f);
		minZoomScale = 1.0f;

		if (!landscape) { // Natural orientation: fit to screen width
        	float scale = 0;
        	// Example: a 1080-pixel-wide screen and a 540-pixel-wide image give scale 2.0.
        	scale = (float)getWindowManager().getDefaultDisplay().getWidth() / tempImage.getIntrinsicWidth();
        	this.minZoomScale = scale;
    		matrix.postScale(scale, scale);
    		
    		zero.setImageMatrix(matrix);
            
        }
        
        else { // Rotated: fit to screen height
        	// Example: a 1080-pixel-high screen and a 600-pixel-high image give scale 1.8.
        	float scale = (float) getWindowManager().getDefaultDisplay().getHeight() / tempImage.getIntrinsicHeight();
        	this.minZoomScale = scale;
      

    		matrix.postScale(scale, scale);
    		zero.setImageMatrix(matrix);
    		
        }

        // Center the scaled image on the screen
        float translateX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f - (tempImage.getIntrinsicWidth() * minZoomScale) / 2;
        // Example, portrait 1080x1920 screen, 540x720 image at scale 2: translateX = 540 - 540 = 0
        // and translateY = 960 - 720 = 240, so the image sits 240 pixels down, or 242 with the
        // scaled start offset.
        float translateY = getWindowManager().getDefaultDisplay().getHeight() / 2.0f - (minZoomScale * tempImage.getIntrinsicHeight()) / 2;
        
    	matrix.postTranslate(translateX, translateY);
		// Only this last setImageMatrix holds; the earlier calls showed the matrix before
		// centering.
		zero.setImageMatrix(matrix);
    }


}
