/*
 * Loads the screen JSON and paints its background, adding a refresh button in stage mode. It takes
 * "tableItems" as coverItems, styles the action bar, fills a CoverFlow through CoverFlowAdapter
 * and routes taps to CoverItemClickListener. A spinner dialog is prepared but not shown here.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.layouts.CoverFlow;
import com.miralio.mobi6277490940.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cover-flow menu: the screen's items as covers; a tap opens the item's screen.
 */
public class aveCoverView extends AveActivity {
	/**
	 * Starts empty, so the adapter still sees an array when the JSON lacks tableItems.
	 */
	public JSONArray coverItems = new JSONArray();
	public Drawable[] itemImages;
	public String[] itemLabels;
	/** The items' screen types. */
	public String[] itemTitles;
	/** The items' screen ids. */
	public int[] itemIntValues;
	public ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover_view);
		currentScreenJson = getJSON(this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.cover_layout);
		setRelativeBackground(this, layout, currentScreenJson);
		if (MiraLioApplication.stageMode)
			setRelativeLayoutRefreshButton(context, layout, getIntent(), this);
		try {
			// A missing tableItems throws here, which also skips the action bar setup below.
			coverItems = currentScreenJson.getJSONArray("tableItems");
			if (getActionBar() != null) {
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setTitle(getLocalizedTitle(this, currentScreenJson.getString("title")));
				getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
				centerActionBarTitle(this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoverFlow coverFlow = (CoverFlow) findViewById(R.id.cover_flow);
		// CoverFlow.setAdapter requests every item's view at once, so coverItems must be filled
		// before this line.
		coverFlow.setAdapter(new CoverFlowAdapter(this, this));
		coverFlow.setOnItemClickListener(new CoverItemClickListener(this));

		// The spinner is indeterminate and cannot be cancelled with Back; once shown, it closes
		// only when code dismisses it.
		loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getResources().getString(R.string.please_wait));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
	}
}
