/*
 * Shows the login screen's shared alert with the common-error text, which it reaches through the
 * task, its click listener and the login screen.
 */
package com.miralio.activities;

import com.miralio.mobi6277490940.R;

final class CommonErrorRunnable implements Runnable{
	
	final LoginTask task;
	
	CommonErrorRunnable(LoginTask task)	{
		this.task = task;
	}
	
	@Override
	public final void run() {
		 task.clickListener.login.alertBuilder.setMessage(task.clickListener.login.context.getResources().getString(R.string.common_error));
		 task.clickListener.login.alertBuilder.show();
	}
	
}
