package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Shows on the sign-up screen that the request failed.
 */
final class RegisterErrorRunnable2 implements Runnable {
	final RegisterTask task;

	RegisterErrorRunnable2(RegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.submitListener.activity.dialogBuilder.setMessage(task.submitListener.activity.getResources().getString(R.string.common_error));
		task.submitListener.activity.dialogBuilder.show();
	}
}
