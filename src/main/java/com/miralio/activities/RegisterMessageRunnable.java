/*
 * Subclasses choose only the string resource; run reaches the sign-up activity through
 * task.submitListener, then fills and shows that activity's shared dialog builder.
 */
package com.miralio.activities;

/**
 * Shows a sign-up result message through the sign-up screen's dialog builder.
 */
class RegisterMessageRunnable implements Runnable {
	final RegisterTask task;
	private final int message;

	RegisterMessageRunnable(RegisterTask task, int message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public final void run() {
		// The resource id becomes text only when run executes. The builder is shared, so this
		// replaces any earlier message, and like every dialog call it needs the UI thread.
		task.submitListener.activity.dialogBuilder.setMessage(task.submitListener.activity.getResources().getString(message));
		task.submitListener.activity.dialogBuilder.show();
	}
}
