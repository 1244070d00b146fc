package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the account was created.
 */
final class RegisterSuccessRunnable implements Runnable {
	final RegisterTask task;

	RegisterSuccessRunnable(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.submitListener.activity.dialogBuilder.setMessage(task.submitListener.activity.getResources().getString(R.string.register_success));
		task.submitListener.activity.dialogBuilder.show();
	}
}
