/*
 * Forwards every touch on its view to the activity's gesture detector and reports the event as
 * handled only when that detector consumes it.
 */
package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class FullImageTouchListener
	implements  View.OnTouchListener
{
	final FullImageActivity activity;

	FullImageTouchListener(FullImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		return activity.gestureDetector.onTouchEvent(event);
	}
}
