/*
 * Binds StagePageClickListener to the facebook_page string, whose text is the address opened on
 * click.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Opens the builder's Facebook page.
 */
final class StageFacebookClickListener extends StagePageClickListener {
	StageFacebookClickListener(aveStageView stageView) {
		super(stageView, R.string.facebook_page);
	}
}
