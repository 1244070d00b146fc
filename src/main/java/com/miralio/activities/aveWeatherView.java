/*
 * Shows an under-construction layout while keeping the application's tab and inner-step state in
 * step: back resets the inner step to -1, and onResume marks the tab active only when the inner
 * step is 0.
 */
package com.miralio.activities;

import android.os.Bundle;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

public class aveWeatherView extends AveActivity  {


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
        if (MiraLioApplication.getInnerStep() == 0) {
            app.setTabActive(this, true);
        }
        else {
            app.setTabActive(this, false);
        }
        super.onResume();
    }
}
