/*
 * Binds RegisterMessageRunnable to the common_error string, so running it puts that text in the
 * sign-up dialog.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the server gave no answer or the request failed.
 */
final class RegisterErrorRunnable extends RegisterMessageRunnable {
	RegisterErrorRunnable(RegisterTask task) {
		super(task, R.string.common_error);
	}
}
