/*
 * Drives the cover flow screen built for screen 116. It checks that three covers are laid out and
 * the first is selected, then swipes left to move the selection. It then taps the middle of the
 * selected cover and expects the screen for that cover to be started.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.miralio.activities.aveCoverView;
import com.miralio.layouts.CoverFlow;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    @Test
    public void flingMovesTheSelectionAndATapOpensTheCoversScreen() throws Exception {
        aveCoverView covers = AppRun.start(aveCoverView.class, ListScreenTest.screen(aveCoverView.class, 116));
        CoverFlow flow = (CoverFlow) covers.findViewById(R.id.cover_flow);
        assertEquals(3, flow.getChildCount());
        assertTrue(flow.getChildAt(0).getWidth() > 0);
        assertEquals(0, flow.getSelectedItemPosition());

        AppRun.swipeLeft(flow);
        // One second lets the fling and its settling finish before the selection is read.
        AppRun.settle(1000);
        assertTrue(flow.getSelectedItemPosition() > 0);

        int x = flow.getSelectedView().getLeft() + flow.getSelectedView().getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, flow.getHeight() / 2, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, flow.getHeight() / 2, 0));
        Intent open = AppRun.nextStarted(covers, 5000);
        // Expected screen ids of the three covers by position, indexed by the selection after the
        // swipe.
        int[] ids = {101, 109, 115};
        assertEquals(ids[flow.getSelectedItemPosition()], open.getIntExtra("screenId", 0));
        assertTrue(open.getComponent().getClassName().startsWith("com.miralio.activities.ave"));
    }
}
