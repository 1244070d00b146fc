/*
 * Shows the under-construction layout. Its tab is marked active only while the application's inner
 * step is 0, and going back resets the inner step to -1.
 */
package com.miralio.activities;

import android.os.Bundle;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

public class aveHotelTaskView extends AveActivity {
	@Override
	public void onBackPressed() {
		app.setInnerStep(-1);
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.under_construction);
	}
	@Override
	public void onResume() {
		if(MiraLioApplication.getInnerStep() == 0) app.setTabActive(this, true);
		else app.setTabActive(this, false);
		super.onResume();
	}
}
