package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the request failed.
 */
final class RegisterErrorRunnable2 extends RegisterMessageRunnable {
	RegisterErrorRunnable2(RegisterTask task) {
		super(task, R.string.common_error);
	}
}
