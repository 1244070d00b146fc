/*
 * Drags and pinch-zooms an image view by rewriting its image matrix from the touch events handed
 * to onTouchEvented. Each gesture start copies the current matrix into savedMatrix and records the
 * start point or the finger distance. Every move then rebuilds matrix from that copy plus the
 * whole offset or ratio since the start, so small steps never add up. matrix is shared between
 * calls and with subclasses, and resetImage puts back an identity matrix.
 */
package com.miralio.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.miralio.activities.AveActivity;

/**
 * A screen whose image views are dragged with one finger and zoomed with two, on the view's image
 * matrix, never below getMinZoomScale().
 */
public class TouchActivity extends AveActivity {
	protected Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private float startDistance = 1f;
	private boolean zooming;
	private boolean dragging;

	public float getMinZoomScale() {
		return 1f;
	}

	/** Shows the drawable in the view at its starting size. */
	public void resetImage(ImageView view, Drawable drawable) {
		matrix = new Matrix();
		view.setImageMatrix(matrix);
	}

	public void onTouchEvented(ImageView view, MotionEvent event) {
		// Masking drops the pointer index bits, so a second finger arrives as ACTION_POINTER_DOWN
		// whatever its index.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			dragging = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// A pinch starts only when the fingers are more than 10 units apart, which also keeps
			// the later division by startDistance away from tiny divisors.
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				zooming = true;
				dragging = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends both gestures, so after a pinch the finger still down does not
		// drag until it is put down again.
		case MotionEvent.ACTION_POINTER_UP:
			zooming = false;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (zooming && event.getPointerCount() > 1) {
				float[] values = new float[9];
				savedMatrix.getValues(values);
				float scale = distance(event) / startDistance;
				// Clamps the ratio so the saved x scale times it never drops below
				// getMinZoomScale(): with a saved scale of 2 and a minimum of 1, a ratio of 0.3
				// becomes 0.5.
				scale = Math.max(scale, getMinZoomScale() / values[Matrix.MSCALE_X]);
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			break;
		}
		view.setImageMatrix(matrix);
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
