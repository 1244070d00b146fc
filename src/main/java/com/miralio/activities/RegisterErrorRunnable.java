package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the server gave no answer.
 */
final class RegisterErrorRunnable implements Runnable {
	final RegisterTask task;

	RegisterErrorRunnable(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.submitListener.activity.dialogBuilder.setMessage(task.submitListener.activity.getResources().getString(R.string.common_error));
		task.submitListener.activity.dialogBuilder.show();
	}
}
