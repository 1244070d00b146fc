/*
 * Shows only the under-construction layout and has no other behaviour.
 */
package com.miralio.activities;

import android.os.Bundle;

import com.miralio.mobi6277490940.R;

public class aveHotelInsideReservationView extends AveActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.under_construction);
	}
}
