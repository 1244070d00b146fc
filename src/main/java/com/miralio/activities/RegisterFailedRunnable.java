/*
 * Binds RegisterMessageRunnable to the register_failed string, so running it puts that text in the
 * sign-up dialog.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the server refused the account.
 */
final class RegisterFailedRunnable extends RegisterMessageRunnable {
	RegisterFailedRunnable(RegisterTask task) {
		super(task, R.string.register_failed);
	}
}
