/*
 * Drives the photo grid, the swipeable pager and the full-screen flipper under Robolectric, and
 * checks which image each one shows by reading the top-left pixel of its bitmap. The grid test
 * passes its tapped position and image list to the pager through intent extras. The pager test
 * builds that same intent by hand, with a missing third image. Every test starts from AppRun.begin
 * in setUp, and the flipper test also seeds the stored currentIndex preference before its activity
 * starts.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miralio.activities.FullImageActivity;
import com.miralio.activities.ImagePagerActivity;
import com.miralio.activities.avePhotoGalleryView;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Extra key shared by the grid's outgoing intent and the pager's incoming one; the position
     * extra below uses the same prefix.
     */
    private static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
    /**
     * Expected top-left pixel of the served images in order, so image n must show COLORS[n]; the
     * grid, pager and flipper assertions all index into it.
     */
    private static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFB8C00, 0xFF8E24AA};

    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    /**
     * Reads only pixel (0,0) and casts to BitmapDrawable, so callers first check the drawable's
     * type or wait until an image is set.
     */
    private static int shownColor(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void gridShowsTheImagesAndOpensThePagerAtTheTappedOne() throws Exception {
        Activity gallery = AppRun.start(avePhotoGalleryView.class, ListScreenTest.screen(avePhotoGalleryView.class, 107));
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid_view);
        assertEquals(5, grid.getAdapter().getCount());
        // Polls up to 5000 ms because images arrive asynchronously; matching child 1 against
        // COLORS[1] proves the second image, not a placeholder, is bound to position 1.
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() > 1 && ((ImageView) grid.getChildAt(1)).getDrawable() instanceof BitmapDrawable
                && shownColor((ImageView) grid.getChildAt(1)) == COLORS[1], 5000));
        // Position 1 and id 1 select the second cell, so the pager must open at position 1 and
        // carry all five image addresses.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent pager = AppRun.nextStarted(gallery, 1000);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", -1));
        assertEquals(5, pager.getStringArrayExtra(IMAGES).length);
    }

    @Test
    public void pagerSwipesAndNamesALoadFailure() throws Exception {
        String base = "http://127.0.0.1:8765/images/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(IMAGES, new String[] {base + "photo0.png", base + "photo1.png", base + "missing.png"})
                .putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 1);
        Activity activity = AppRun.start(ImagePagerActivity.class, intent);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Starting at item 1, a left swipe should advance to item 2, the missing image, whose
        // failed load must surface as a toast.
        AppRun.swipeLeft(pager);
        AppRun.settle(500);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppRun.waitFor(() -> "Input/Output error".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void fullImageFlingsThroughTheImagesInOrder() throws Exception {
        // An earlier visit left image 3 stored; this visit opens image 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("currentIndex", 0).edit().putInt("currentIndex", 3).commit();
        // Opening with id 0 must win over the stored index 3, so the first image shown is
        // COLORS[0].
        Intent intent = ListScreenTest.screen(FullImageActivity.class, 107).putExtra("id", 0);
        FullImageActivity full = AppRun.start(FullImageActivity.class, intent);
        ViewFlipper flipper = (ViewFlipper) full.findViewById(R.id.flipper);
        ImageView first = (ImageView) flipper.getCurrentView();
        assertTrue(AppRun.waitFor(() -> first.getDrawable() != null && COLORS[0] == shownColor(first), 5000));
        // Five flings from image 0 visit 1, 2, 3 and 4, then wrap back to 0.
        for (int image : new int[] {1, 2, 3, 4, 0}) {
            long t = SystemClock.uptimeMillis();
            // Each fling is a right-to-left drag of 250 pixels (x 300 to 50) over 40 ms at a fixed
            // y, delivered straight to onTouchEvent.
            full.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
            full.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
            full.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0));
            assertEquals(COLORS[image], shownColor((ImageView) flipper.getCurrentView()));
        }
    }
}
