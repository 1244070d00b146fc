package com.miralio.activities;

import com.miralio.mobi6277490940.R;

/**
 * Runnable that shows the invalid-credential message through the login screen's shared alert
 * builder.
 */
final class InvalidCredentialRunnable implements Runnable {
	final LoginTask task;

	InvalidCredentialRunnable(LoginTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Eğer kullanıcı bilgileri hatalıysa yetersiz bilgi uyarısı göstermek
		// için alertbuilderı kullanacağız.
		task.clickListener.login.alertBuilder.setMessage(task.clickListener.login.context
				.getResources().getString(R.string.invalid_credential));
		task.clickListener.login.alertBuilder.show();
	}
}
