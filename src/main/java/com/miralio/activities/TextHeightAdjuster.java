/*
 * Sizes a TextView to its wrapped lines once per activity, caching the line count in the
 * activity's textHeight.
 */
package com.miralio.activities;

import android.widget.TextView;

final class TextHeightAdjuster implements Runnable {
	

	final TextView textView;
	final AveActivity activity;
	
	 TextHeightAdjuster(AveActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}
	

	public void run() {
		// Runs only while textHeight is 0. Empty text skips the wait, leaves textHeight at 0 and
		// sets the height to the padding alone, so the next run measures again.
		if(activity.textHeight == 0){
                while(textView.getLineCount() == 0 && !textView.getText().toString().isEmpty());
                activity.textHeight = textView.getLineCount();
                // Example: 3 lines of 40 px give 120 plus getHeightForDevice(10).
                textView.setHeight(activity.textHeight*textView.getLineHeight()
                        + activity.getHeightForDevice(10));
            }
    }
}
