/*
 * A message runnable for RegisterTask that differs only in using the already_registered text.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the e-mail address was registered before.
 */
final class DuplicateRegistrationRunnable extends RegisterMessageRunnable {
	DuplicateRegistrationRunnable(RegisterTask task) {
		super(task, R.string.already_registered);
	}
}
