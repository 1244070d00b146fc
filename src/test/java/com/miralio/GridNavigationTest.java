/*
 * Exercises the paged tile grid of the navigation screen: paging, tapping and dragging tiles,
 * malformed navigation documents, and the push and intro dialogs that open a screen on
 * confirmation. Most tests build the activity from the bundled navigation document through the
 * navigation helper. The push test instead goes through SplashActivity twice, so that the push
 * lands on a later launch. Each check on a started screen reads the class name and the screenId
 * and jObj extras that the grid puts on its intent.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.miralio.activities.SplashActivity;
import com.miralio.activities.aveMainListView;
import com.miralio.activities.aveNavigationActivity;
import com.miralio.activities.aveRSSView;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.mobi6277490940.R;

import greendroid.widget.PageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GridNavigationTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    /**
     * Loads the local navigation document and passes it as localObj; introChanged becomes the
     * introMsg flag, which introMessageYesOpensItsScreen sets so that the intro dialog appears.
     */
    private static Intent navigation(boolean introChanged) {
        String nav = new JsonDataLoader().getJSONFromLocalByID(RuntimeEnvironment.getApplication(), "aveNavigation_demoapp", true, true).toString();
        return new Intent(RuntimeEnvironment.getApplication(), aveNavigationActivity.class).putExtra("localObj", nav).putExtra("introMsg", introChanged);
    }

    @Test
    public void tilesPageAndOpenTheirScreens() throws Exception {
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class, navigation(false));
        View root = grid.getWindow().getDecorView();
        PageIndicator dots = (PageIndicator) grid.findViewById(R.id.page_indicator_other);
        // The first page holds News but not Covers, so a page change shows up in the tile texts.
        assertTrue(AppRun.texts(root).contains("News"));
        assertFalse(AppRun.texts(root).contains("Covers"));

        // A left swipe on the grid should move to the second page, lighting dot 1 and swapping
        // News for Covers.
        AppRun.swipeLeft(grid.findViewById(R.id.gridview));
        AppRun.settle(200);
        assertEquals(1, dots.getActiveDot());
        assertTrue(AppRun.texts(root).contains("Covers"));
        assertFalse(AppRun.texts(root).contains("News"));

        assertTrue(AppRun.tap(root, "Weather"));
        Intent next = AppRun.nextStarted(grid, 5000);
        assertEquals("com.miralio.activities.aveWeatherView", next.getComponent().getClassName());
        // The Weather tile must start its screen with screenId 117 and that screen's document in
        // jObj.
        assertEquals(117, next.getIntExtra("screenId", 0));
        assertTrue(next.getStringExtra("jObj").contains("Weather"));
    }

    @Test
    public void textNullTileBackgroundAndAnUntitledEntryLeaveTheOtherTilesWorking() throws Exception {
        // The background is set to the literal text null and the last item loses its title, yet
        // the first tile must still open its list screen.
        org.json.JSONObject nav = new org.json.JSONObject(navigation(false).getStringExtra("localObj")).put("itemBackgroundImage", "null");
        nav.getJSONArray("navigationItems").getJSONObject(nav.getJSONArray("navigationItems").length() - 1).remove("title");
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), aveNavigationActivity.class).putExtra("localObj", nav.toString()));
        assertTrue(AppRun.tap(grid.getWindow().getDecorView(), "News"));
        assertEquals(aveMainListView.class.getName(), AppRun.nextStarted(grid, 5000).getComponent().getClassName());
    }

    @Test
    public void navigationWithoutItemsWarnsAndKeepsItsState() throws Exception {
        // An empty document has no navigationItems, so the grid must warn with a dialog instead of
        // failing.
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), aveNavigationActivity.class).putExtra("localObj", "{}"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.os.Bundle state = new android.os.Bundle();
        // Saving and restoring state on the itemless grid must not throw; nothing is asserted
        // afterwards.
        grid.onSaveInstanceState(state);
        grid.onRestoreInstanceState(state);
    }

    @Test
    public void longPressedTileHeldAtTheRightEdgeMovesToTheNextPage() throws Exception {
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class, navigation(false));
        View gridView = grid.findViewById(R.id.gridview);
        // Long-pressing the parent of the News label starts a drag of that tile.
        assertTrue(((View) AppRun.viewWithText(gridView, "News").getParent()).performLongClick());
        long t = android.os.SystemClock.uptimeMillis();
        // Holding the dragged tile two pixels inside the right edge and then waiting 700 ms should
        // turn to page 1, with News carried onto it next to Covers.
        gridView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, gridView.getWidth() - 2, 100, 0));
        AppRun.settle(700);
        assertEquals(1, ((PageIndicator) grid.findViewById(R.id.page_indicator_other)).getActiveDot());
        assertTrue(AppRun.texts(gridView).containsAll(java.util.Arrays.asList("News", "Covers")));
        // Releasing at mid-width ends the drag, and afterwards the grid's texts must no longer
        // include News.
        gridView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, gridView.getWidth() / 2, 100, 0));
        AppRun.settle(100);
        assertFalse(AppRun.texts(gridView).contains("News"));
    }

    @Test
    public void pushMessageOnALaterLaunchOpensThePushedScreen() throws Exception {
        // A first full splash run, whose grid is then finished, makes the push below arrive on a
        // later launch.
        AppRun.launch(AppRun.nextStarted(AppRun.start(SplashActivity.class, null), 15000)).finish();
        // The push extras name screen 105 of type aveRSSView and a message for the dialog.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("pushScreenID", "105").putExtra("pushScreenType", "aveRSSView").putExtra("pushMessage", "Spring sale is on");
        Activity grid = AppRun.launch(AppRun.nextStarted(AppRun.start(SplashActivity.class, push), 15000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("Spring sale is on"));
        // Confirming the push dialog must open the RSS screen with its document, which refers to
        // news.xml.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppRun.nextStarted(grid, 5000);
        assertEquals(aveRSSView.class.getName(), next.getComponent().getClassName());
        assertEquals(105, next.getIntExtra("screenId", 0));
        assertTrue(next.getStringExtra("jObj").contains("news.xml"));
    }

    @Test
    public void introMessageYesOpensItsScreen() throws Exception {
        // The intro message carries a language tag, yet the dialog must show Hello, and confirming
        // it should open screen 101 as a list.
        new MiraLioApplication().setIntroMessage("{\"introMessage\":\"Hello<EN>\",\"introMessageScreenID\":\"101\",\"introMessageScreenType\":\"aveMainListView\"}");
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class, navigation(true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("Hello"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A progress dialog is expected while the target screen is prepared, before its start is
        // observed.
        assertTrue(AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog, 2000));
        Intent next = AppRun.nextStarted(grid, 5000);
        assertEquals(aveMainListView.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("screenId", 0));
    }
}
