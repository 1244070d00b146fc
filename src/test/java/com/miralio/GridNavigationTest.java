package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.miralio.activities.aveMainListView;
import com.miralio.activities.aveNavigationActivity;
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

    private static Intent navigation(boolean introChanged) {
        String nav = new JsonDataLoader().getJSONFromLocalByID(RuntimeEnvironment.getApplication(), "aveNavigation_demoapp", true, true).toString();
        return new Intent(RuntimeEnvironment.getApplication(), aveNavigationActivity.class).putExtra("localObj", nav).putExtra("introMsg", introChanged);
    }

    @Test
    public void tilesPageAndOpenTheirScreens() throws Exception {
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class, navigation(false));
        View root = grid.getWindow().getDecorView();
        PageIndicator dots = (PageIndicator) grid.findViewById(R.id.page_indicator_other);
        assertTrue(AppRun.texts(root).contains("News"));
        assertFalse(AppRun.texts(root).contains("Covers"));

        AppRun.swipeLeft(grid.findViewById(R.id.gridview));
        AppRun.settle(200);
        assertEquals(1, dots.getActiveDot());
        assertTrue(AppRun.texts(root).contains("Covers"));
        assertFalse(AppRun.texts(root).contains("News"));

        assertTrue(AppRun.tap(root, "Weather"));
        Intent next = AppRun.nextStarted(grid, 5000);
        assertEquals("com.miralio.activities.aveWeatherView", next.getComponent().getClassName());
        assertEquals(117, next.getIntExtra("screenId", 0));
        assertTrue(next.getStringExtra("jObj").contains("Weather"));
    }

    @Test
    public void introMessageYesOpensItsScreen() throws Exception {
        new MiraLioApplication().setIntroMessage("{\"introMessage\":\"Hello<EN>\",\"introMessageScreenID\":\"101\",\"introMessageScreenType\":\"aveMainListView\"}");
        aveNavigationActivity grid = AppRun.start(aveNavigationActivity.class, navigation(true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("Hello"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppRun.nextStarted(grid, 5000);
        assertEquals(aveMainListView.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("screenId", 0));
    }
}
