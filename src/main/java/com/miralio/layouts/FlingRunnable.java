/*
 * Animates horizontal scrolling of a CoverFlow one frame per posted run, driven by an
 * android.widget.Scroller. startUsingDistance and startUsingVelocity drop any pending frame, reset
 * lastFlingX, start the scroller and post this runnable. Each run turns the change in the
 * scroller's x since the previous frame into a clamped step for trackMotionScroll. It reposts
 * until the scroller finishes or the flow sets shouldStopFling. It reads and writes the flow's
 * itemCount, firstPosition, flingEdgePosition and shouldStopFling fields.
 */
package com.miralio.layouts;

import android.widget.Scroller;

final class FlingRunnable implements Runnable
{
    Scroller scroller;
    private int lastFlingX;
    final CoverFlow flow;

    public FlingRunnable(CoverFlow flow)
    {
        this.flow = flow;
        scroller = new Scroller(flow.getContext());
    }

    private void cancelPending()
    {
        flow.removeCallbacks(this);
    }

    final void endFling(boolean flag)
    {
        scroller.forceFinished(true);
        if(flag)
            flow.onFlingFinished();
    }

    @Override
    public final void run()
    {
        // With no items there is nothing to move, so the fling ends at once and the flow is still
        // notified.
        if(flow.itemCount == 0)
        {
            endFling(true);
            return;
        }
        // Cleared before trackMotionScroll so the flow can set it during this step to halt the
        // fling.
        flow.shouldStopFling = false;
        boolean flag = scroller.computeScrollOffset();
        int i = scroller.getCurrX();
        // Example: lastFlingX 100 and currX 70 give a step of 30.
        int j = lastFlingX - i;
        // clamp the step to less than one visible width in either direction
        if(j > 0)
        {
            flow.flingEdgePosition = flow.firstPosition;
            // Example: width 500 with padding 10 on each side caps a step at 479 pixels.
            j = Math.min(-1 + (flow.getWidth() - flow.getPaddingLeft() - flow.getPaddingRight()), j);
        } else
        {
            // A negative step tracks the last visible child's position as the edge.
            flow.flingEdgePosition = (-1 + flow.getChildCount()) + flow.firstPosition;
            j = Math.max(-(-1 + (flow.getWidth() - flow.getPaddingRight() - flow.getPaddingLeft())), j);
        }
        flow.trackMotionScroll(j);
        if(flag && !flow.shouldStopFling)
        {
            lastFlingX = i;
            flow.post(this);
            return;
        } else
        {
            endFling(true);
            return;
        }
    }

    public final void startUsingDistance(int i)
    {
        if(i != 0)
        {
            cancelPending();
            lastFlingX = 0;
            // The scroller runs from 0 to -i, so for a positive i each step comes out positive and
            // the steps add up to i.
            scroller.startScroll(0, 0, -i, 0, flow.animationDuration);
            flow.post(this);
        }
    }

    public final void startUsingVelocity(int i)
    {
        if(i != 0)
        {
            cancelPending();
            int j;
            // A negative velocity starts at the largest int so x can fall toward the 0 bound, and
            // a positive one starts at 0.
            if(i < 0)
                j = 0x7fffffff;
            else
                j = 0;
            lastFlingX = j;
            scroller.fling(j, 0, i, 0, 0, 0x7fffffff, 0, 0x7fffffff);
            flow.post(this);
        }
    }

    public final void stop(boolean flag)
    {
        flow.removeCallbacks(this);
        endFling(flag);
    }
}
