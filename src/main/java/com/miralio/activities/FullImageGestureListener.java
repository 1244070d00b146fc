/*
 * Turns gestures on the full-screen image into image navigation: a double tap resets the view now
 * shown, and a horizontal fling loads the next or previous URL into one of three image views that
 * the activity's flipper cycles through. The listener shares currentIndex, lastIndex, imageUrls,
 * the flipper and the slide animations with the activity, and changes currentIndex itself.
 * Animations are set before the flipper is stepped, so each step slides in the matching direction.
 */
package com.miralio.activities;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.miralio.mobi6277490940.R;

final class FullImageGestureListener extends GestureDetector.SimpleOnGestureListener
{

    @Override
    public final boolean onDoubleTap(MotionEvent msg)
    {
        // The view slot the flipper shows; defaults to the "zero" view.
        ImageView img = (ImageView)activity.findViewById(R.id.zero);
        // Only children 0 to 2 are mapped; any other index keeps the zero view set above.
        switch (activity.flipper.getDisplayedChild())
        {
            case 0:
                img = (ImageView)activity.findViewById(R.id.zero);
                break;

            case 1:
                img = (ImageView)activity.findViewById(R.id.one);
                break;

            case 2:
                img = (ImageView)activity.findViewById(R.id.two);
                break;
        }
        // The view is reset with the drawable it already holds, so no new image is loaded.
        activity.resetImage(img, img.getDrawable());
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float x, float y)
    {
        try
        {
            // In the framework's callback, event is the down event, event1 the current one and x
            // the horizontal velocity; a vertical drift over 250 px rejects the gesture.
            if (Math.abs(event.getY() - event1.getY()) > 250F)
                return false;
            ImageView img;
            // A leftward fling needs more than 160 px of travel and more than 200 px/s; for
            // example, moving from x=500 to x=300 at 400 px/s qualifies.
            if (event.getX() - event1.getX() > 160F && Math.abs(x) > 200F)
            {
                activity.flipper.setInAnimation(activity.slideLeftIn);
                activity.flipper.setOutAnimation(activity.slideLeftOut);
                // The index wraps at the end: with lastIndex 4, moving on from 4 gives 0.
                if (activity.currentIndex == activity.lastIndex)
                    activity.currentIndex = 0;
                else
                    activity.currentIndex = activity.currentIndex + 1;
                Drawable drawable = activity.fileDownloader.drawableFromUrl(activity.imageUrls[activity.currentIndex]);
                // currentIndex stays the image index; the image goes into the flipper's next view
                // slot (zero, one, two in turn), the one showNext brings in.
                int slot = (activity.flipper.getDisplayedChild() + 1) % 3;
                // With child 2 on screen the slot is (2+1)%3 = 0, so the zero view is filled.
                if (slot == 1)
                {
                    img = (ImageView)activity.findViewById(R.id.one);
                    img.setImageDrawable(drawable);
                    System.gc();
                } else
                if (slot == 2)
                {
                    img = (ImageView)activity.findViewById(R.id.two);
                    img.setImageDrawable(drawable);
                    System.gc();
                } else
                {
                    img = (ImageView)activity.findViewById(R.id.zero);
                    img.setImageDrawable(drawable);
                    System.gc();
                }
                // The new image is reset before showNext runs, so the view slides in already
                // reset.
                activity.resetImage(img, drawable);
                activity.flipper.showNext();
                return true;
            }
            // A rightward fling uses the same distance and speed limits, mirrored.
            if (event1.getX() - event.getX() > 160F && Math.abs(x) > 200F)
            {
                activity.flipper.setInAnimation(activity.slideRightIn);
                activity.flipper.setOutAnimation(activity.slideRightOut);
                // The index wraps at the start: from 0 it goes to lastIndex.
                if (activity.currentIndex == 0)
                    activity.currentIndex = activity.lastIndex;
                else
                    activity.currentIndex = activity.currentIndex - 1;
                Drawable drawable = activity.fileDownloader.drawableFromUrl(activity.imageUrls[activity.currentIndex]);
                // The previous view slot, the one showPrevious brings in.
                int slot = (activity.flipper.getDisplayedChild() + 2) % 3;
                // With child 0 on screen the slot is (0+2)%3 = 2, so the two view is filled.
                if (slot == 2)
                {
                    img = (ImageView)activity.findViewById(R.id.two);
                    img.setImageDrawable(drawable);
                    System.gc();
                } else
                if (slot == 1)
                {
                    img = (ImageView)activity.findViewById(R.id.one);
                    img.setImageDrawable(drawable);
                    System.gc();
                } else
                {
                    img = (ImageView)activity.findViewById(R.id.zero);
                    img.setImageDrawable(drawable);
                    System.gc();
                }
                activity.resetImage(img, drawable);
                activity.flipper.showPrevious();
                return true;
            }
        }
        catch (Exception exception)
        {
            // any failure leaves the fling unhandled
        }
        return false;
    }

    /**
     * The activity whose flipper, image list and index this listener drives.
     */
    final FullImageActivity activity;
    private int tapCount;

    FullImageGestureListener(FullImageActivity activity)
    {
        this.activity = activity;
        tapCount = 0;
    }
}
