package com.miralio.activities;

import android.os.Bundle;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

public class aveHotelTaskView extends AveActivity {
	private MiraLioApplication miraLioApp;
	@Override
	public void onBackPressed() {
		miraLioApp.setInnerStep(-1);
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.under_construction);
		miraLioApp = (MiraLioApplication) getApplication();
	}
	@Override
	public void onResume() {
		if(MiraLioApplication.getInnerStep() == 0) miraLioApp.setTabActive(this, true);
		else miraLioApp.setTabActive(this, false);
		super.onResume();
	}
}
