/*
 * Shows the refresh-button intro as a dialog that closes on any touch. It then has the navigation
 * activity set up its refresh button layout and stores true as the application's refresh intro
 * status.
 */
package com.miralio.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.miralio.mobi6277490940.R;

final class RefreshIntroDialog extends Dialog {

	final aveNavigationActivity activity;
	final RelativeLayout layout;

	RefreshIntroDialog(aveNavigationActivity activity, Context theme, RelativeLayout layout) {
		super(theme, R.style.RefreshIntroDialog);
		this.activity = activity;
		this.layout = layout;
	}
	
	/*For Refresh Button Intro setup */
	 @Override
	   public boolean onTouchEvent(MotionEvent event) {
	       this.dismiss();
	       activity.setRelativeLayoutRefreshButton(activity.applicationContext,this.layout,activity.getIntent(),activity);
	       activity.application.setRefreshIntroStatus(activity.applicationContext, true);
	       // Returning true consumes every touch, so none reaches the views behind the dialog.
	       return true;
	   }

}
