package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the e-mail address was registered before.
 */
final class DuplicateRegistrationRunnable implements Runnable {
	final RegisterTask task;

	DuplicateRegistrationRunnable(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.submitListener.activity.dialogBuilder.setMessage(task.submitListener.activity.getResources().getString(R.string.already_registered));
		task.submitListener.activity.dialogBuilder.show();
	}
}
