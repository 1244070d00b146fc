/*
 * Binds StagePageClickListener to the twitter_page string, whose text is the address opened on
 * click.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Opens the builder's Twitter page.
 */
final class StageTwitterClickListener extends StagePageClickListener {
	StageTwitterClickListener(aveStageView stageView) {
		super(stageView, R.string.twitter_page);
	}
}
