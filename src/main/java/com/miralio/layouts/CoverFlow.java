/*
 * Views are created for all items in setAdapter and are never recycled. The position is the
 * selectedPosition plus scrollOffset, and positionChildren lays the covers out from both. A drag
 * scrolls through trackMotionScroll, while a fling hands its velocity to FlingRunnable.
 * onFlingFinished settles any leftover offset before the selection notice, and
 * suppressSelectionChanged holds that notice back meanwhile.
 */
package com.miralio.layouts;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Adapter;

import com.miralio.adapters.CoverAdapterView;

/**
 * Cover flow: the adapter's views side by side, the selected one in the middle and the others
 * turned and shrunk as covers. A drag or fling moves the covers and the selection, which then
 * settles on the cover nearest the middle; a tap on a cover calls the item-click listener.
 */
public class CoverFlow extends CoverAdapterView implements GestureDetector.OnGestureListener {
	public int flingEdgePosition;
	public boolean shouldStopFling;
	public int animationDuration = 400;
	/** While the covers move, the selection notice waits for them to settle. */
	boolean suppressSelectionChanged;

	private Adapter adapter;
	private final GestureDetector gestureDetector;
	private final FlingRunnable flingRunnable = new FlingRunnable(this);
	private final Camera camera = new Camera();
	/** How far the covers stand from where the selected one is centred, in pixels. */
	private int scrollOffset;

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public CoverFlow(Context context) {
		this(context, null);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, this);
		setStaticTransformationsEnabled(true);
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		itemCount = adapter.getCount();
		// An empty adapter leaves the selection at -1, so getSelectedView then finds no child.
		int selection = itemCount > 0 ? 0 : -1;
		setSelectedPositionInt(selection);
		setNextSelectedPositionInt(selection);
		removeAllViewsInLayout();
		for (int i = 0; i < itemCount; i++) {
			View child = adapter.getView(i, null, this);
			// Views without layout params get 160 by 160, which onMeasure then applies exactly.
			addViewInLayout(child, i, child.getLayoutParams() != null ? child.getLayoutParams() : new LayoutParams(160, 160), true);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(selectedPosition - firstPosition);
	}

	@Override
	public void selectionChanged() {
		if (!suppressSelectionChanged)
			super.selectionChanged();
	}

	/** A fling's next step, and the settled selection's notice, run with the next frame. */
	@Override
	public boolean post(Runnable action) {
		// Every action is queued for the next animation frame, and the result is always true.
		postOnAnimation(action);
		return true;
	}

	private int step() {
		// Covers sit 3/5 of the first cover's width apart, so a 160-pixel cover gives a 96-pixel
		// step. The floor of 1 covers children that are not yet measured.
		return getChildCount() == 0 ? 1 : Math.max(1, getChildAt(0).getMeasuredWidth() * 3 / 5);
	}

	/** Moves the covers by deltaX pixels; the cover nearest the middle becomes the selection. */
	public void trackMotionScroll(int deltaX) {
		if (getChildCount() == 0)
			return;
		int step = step();
		int selection = selectedPosition;
		scrollOffset += deltaX;
		// Example with step 96: a drag to scrollOffset -50 passes -48, so the selection moves one
		// place right and the offset becomes 46.
		while (scrollOffset <= -step / 2 && selection < itemCount - 1) {
			selection++;
			scrollOffset += step;
		}
		while (scrollOffset >= step / 2 && selection > 0) {
			selection--;
			scrollOffset -= step;
		}
		// The offset can stay beyond half a step only at the first or last item. It is clamped
		// there, and the flag makes the release settle the covers.
		if (Math.abs(scrollOffset) > step / 2) {
			scrollOffset = Integer.signum(scrollOffset) * step / 2;
			shouldStopFling = true;
		}
		setSelectedPositionInt(selection);
		setNextSelectedPositionInt(selection);
		checkSelectionChanged();
		positionChildren();
		invalidate();
	}

	/** Settles the covers on the selection, then gives the selection notice. */
	public void onFlingFinished() {
		// -scrollOffset is the distance that brings the offset back to zero. With no offset left,
		// the notice is queued at once.
		if (scrollOffset != 0)
			flingRunnable.startUsingDistance(-scrollOffset);
		else
			post(new SelectionChangedTask(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		inLayout = true;
		positionChildren();
		inLayout = false;
	}

	private void positionChildren() {
		int step = step();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Example: width 480, step 96, offset 0, a cover two places right of the selection:
			// its centre is at 240 + 192 = 432.
			int centerX = getWidth() / 2 + (firstPosition + i - selectedPosition) * step + scrollOffset;
			int childLeft = centerX - child.getMeasuredWidth() / 2;
			int childTop = (getHeight() - child.getMeasuredHeight()) / 2;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
		}
	}

	/** Turns and shrinks each cover by its distance from the middle. */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// offset is the cover's distance from the middle in cover widths, clamped to -1..1. A
		// 160-pixel cover 96 pixels right gives 0.6, so it moves back 90 and turns -27 degrees.
		float offset = (child.getLeft() + child.getWidth() / 2 - getWidth() / 2) / (float) Math.max(1, child.getWidth());
		offset = Math.max(-1f, Math.min(1f, offset));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, Math.abs(offset) * 150);
		camera.rotateY(-offset * 45);
		camera.getMatrix(matrix);
		camera.restore();
		// The two translations make the turn pivot around the cover's centre.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}

	/** Covers far from the selection are drawn first, the selected one last, on top. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int selected = selectedPosition - firstPosition;
		if (selected < 0 || selected >= childCount)
			return i;
		if (i < selected)
			return i;
		// Example with 5 covers and selection 1: the order is 0, 4, 3, 2, 1, so covers to the
		// right are drawn far to near and the selection comes last.
		return i == childCount - 1 ? selected : childCount - 1 - (i - selected);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		// onFling clears the flag unless scrolling hit an end. So on release only a plain drag or
		// an end-stopped fling settles here.
		if (event.getAction() == MotionEvent.ACTION_UP && shouldStopFling)
			onFlingFinished();
		return handled;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		flingRunnable.stop(false);
		suppressSelectionChanged = true;
		shouldStopFling = true;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// GestureDetector reports distances opposite to the finger's movement, hence the sign
		// flip.
		trackMotionScroll(-(int) distanceX);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		shouldStopFling = false;
		flingRunnable.startUsingVelocity((int) -velocityX);
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Covers are checked from the last child to the first, by x alone, and the first one
		// spanning the tap is clicked.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
				int position = firstPosition + i;
				return performItemClick(child, position, adapter.getItemId(position));
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
