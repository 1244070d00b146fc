package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the server refused the account.
 */
final class RegisterFailedRunnable implements Runnable {
	final RegisterTask task;

	RegisterFailedRunnable(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.submitListener.activity.dialogBuilder.setMessage(task.submitListener.activity.getResources().getString(R.string.register_failed));
		task.submitListener.activity.dialogBuilder.show();
	}
}
