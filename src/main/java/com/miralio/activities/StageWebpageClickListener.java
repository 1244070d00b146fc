package com.miralio.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miralio.mobi6277490940.R;

/**
 * Opens the builder's web page.
 */
final class StageWebpageClickListener implements View.OnClickListener {
	final aveStageView stageView;

	StageWebpageClickListener(aveStageView stageView) {
		this.stageView = stageView;
	}

	@Override
	public final void onClick(View v) {
		stageView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stageView.getString(R.string.web_page))));
	}
}
