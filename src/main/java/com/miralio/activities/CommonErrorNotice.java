package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Does the same as CommonErrorRunnable: shows the generic error text through the login alert
 * builder.
 */
final class CommonErrorNotice implements Runnable {
	
	final LoginTask2 task;
	
	CommonErrorNotice(LoginTask2 task2){
		task = task2;
	}
	
	@Override
	public final void run() {
		 task.clickListener.login.alertBuilder.setMessage(task.clickListener.login.context.getResources().getString(R.string.common_error));
		 task.clickListener.login.alertBuilder.show();
	}
}
