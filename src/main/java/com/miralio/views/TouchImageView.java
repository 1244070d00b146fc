/*
 * Keeps its own image matrix and a running total scale. ScaleGestureDetector sees every event
 * first and scales about the fingers' focus point. One-finger moves pan only while the view is
 * zoomed in and no pinch is in progress.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms with a pinch (not below its first size) and pans with a drag.
 */
public class TouchImageView extends ImageView {
	private final Matrix imageMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so the total never falls below 1: at scale 1.5, a factor
				// of 0.5 becomes 1/1.5, bringing the scale back to exactly 1.
				float factor = Math.max(detector.getScaleFactor(), 1f / scale);
				scale *= factor;
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(imageMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && scale > 1f) {
				imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(imageMatrix);
			}
			// The last point is updated on every move, even when nothing pans, so a pan after a
			// pinch starts without a jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		// While the view is zoomed in, the parent may not take over the gesture; at base size it
		// can.
		getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		return true;
	}
}
