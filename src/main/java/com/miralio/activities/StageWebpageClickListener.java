/*
 * Binds StagePageClickListener to the web_page string, whose text is the address opened on click.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Opens the builder's web page.
 */
final class StageWebpageClickListener extends StagePageClickListener {
	StageWebpageClickListener(aveStageView stageView) {
		super(stageView, R.string.web_page);
	}
}
