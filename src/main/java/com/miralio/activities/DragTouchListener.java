/*
 * Lets the user drag a view within its RelativeLayout parent by changing its margins, and treats a
 * short press as a click. On down it stores the press time and the finger's offset from the view's
 * margins. Each move places the view at the finger position minus that offset, clamped inside the
 * parent, and saves the new margins through the app object. In tab-menu mode the tab height is
 * kept free at the bottom.
 */
package com.miralio.activities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;

import java.util.Calendar;

final class DragTouchListener implements View.OnTouchListener {
	
	private int dragOffsetX;
	private long pressTime;
	private int dragOffsetY;
	final AveActivity activity;
    final int parentWidth;
    final int parentHeight;
    final Context context;
	
	 DragTouchListener(AveActivity activity, int parentWidth, int parentHeight, Context context) {
	      	this.activity = activity;
	    	this.parentWidth = parentWidth;
	    	this.parentHeight = parentHeight;
	    	this.context = context;
	}
	 
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		// Raw screen coordinates are used, so the stored offset stays valid while the view itself
		// moves.
		final int X =(int) event.getRawX();
	 	final int Y =(int) event.getRawY();
	 	switch (event.getAction() & MotionEvent.ACTION_MASK) {
	
	 		case MotionEvent.ACTION_DOWN:
	 	 		pressTime = Calendar.getInstance().getTimeInMillis();
	 	 		final RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
	 	 		
	 	 		dragOffsetX = X - downParams.leftMargin;
	 	 		dragOffsetY = Y - downParams.topMargin;
	 	 		break;
	
	 		case MotionEvent.ACTION_UP:
	
	 			long releaseTime = Calendar.getInstance().getTimeInMillis();
	 			// A release less than 100 ms after the press counts as a click. The case then
	 			// falls through to the ACTION_POINTER_UP break.
	 			if (releaseTime - pressTime < 100){
	 				v.performClick();
	 			}
	 	
	 		case MotionEvent.ACTION_POINTER_UP:
	 	 		break;
	
	 		case MotionEvent.ACTION_MOVE:
	 	 		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
	 	 		// Example: with a parent 720 wide, a view 100 wide, finger X at 700 and an offset
	 	 		// of 50, the value 650 is clamped to 720 - 100 = 620, so the right edge stays
	 	 		// inside the parent.
	 	 		layoutParams.leftMargin = Math.min(Math.max(X - dragOffsetX, 0), parentWidth - v.getWidth());
			
	 	 		if (!MiraLioApplication.getIsTabMenu()){
	 	 				layoutParams.topMargin = Math.min(Math.max(Y - dragOffsetY, 0), parentHeight - v.getHeight());
				
	 	 		} else {
	 	 	 		layoutParams.topMargin = Math.min(Math.max(Y - dragOffsetY, 0), parentHeight - (v.getHeight()+ MiraLioApplication.getTabHeight()));
	 	 		}
				
	 	 		activity.app.setMotionHeight(context, layoutParams.topMargin);
	 	 		activity.app.setMotionWidth(context, layoutParams.leftMargin);
				
	 	 		v.setLayoutParams(layoutParams);
	
	 	default:
	
	 	 		break;
	
	 	}
	 	// Returning true for every event keeps this listener receiving the rest of the gesture.
	 	return true;
	
	}
	
}
