/*
 * Subclasses choose only the string resource; a click turns its text into a URI and hands it to
 * the system as a view request.
 */
package com.miralio.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens one of the builder's pages, whose address is a string resource.
 */
class StagePageClickListener implements View.OnClickListener {
	final aveStageView stageView;
	private final int address;

	StagePageClickListener(aveStageView stageView, int address) {
		this.stageView = stageView;
		this.address = address;
	}

	@Override
	public final void onClick(View v) {
		// The address is read at click time. If no installed app handles the VIEW intent,
		// startActivity throws ActivityNotFoundException.
		stageView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stageView.getString(address))));
	}
}
