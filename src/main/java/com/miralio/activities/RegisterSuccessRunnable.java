/*
 * Binds RegisterMessageRunnable to the register_success string, so running it puts that text in
 * the sign-up dialog.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the account was created.
 */
final class RegisterSuccessRunnable extends RegisterMessageRunnable {
	RegisterSuccessRunnable(RegisterTask task) {
		super(task, R.string.register_success);
	}
}
