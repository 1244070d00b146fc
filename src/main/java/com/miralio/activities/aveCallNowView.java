/*
 * Reads the screen's JSON, shows its localized title both on the page and in the action bar, and
 * wires the call button to CallNowClickListener, which is given this activity.
 */
package com.miralio.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

import org.json.JSONException;

/**
 * Call-now screen: the screen's title and a button that opens the dialer with its phoneNumber.
 */
public class aveCallNowView extends AveActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_now);
		currentScreenJson = getJSON(this);
		try {
			// A missing title throws JSONException, which skips the action bar setup; the call
			// button below is still wired.
			String title = getLocalizedTitle(this, currentScreenJson.getString("title"));
			((TextView) findViewById(R.id.call_now_title)).setText(title);
			// getActionBar returns null under themes without an action bar, and the styling is
			// then skipped.
			if (getActionBar() != null) {
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setTitle(title);
				getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
				centerActionBarTitle(this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((Button) findViewById(R.id.call_now_button)).setOnClickListener(new CallNowClickListener(this));
	}
}
