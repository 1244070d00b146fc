/*
 * Holds the screen's intent, activity, context and hosting AveActivity, so that SplashLaunchTask
 * can read them through this listener's fields when a click starts it.
 */
package com.miralio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The refresh button's click: reloads the screen through SplashLaunchTask.
 */
final class RefreshClickListener implements View.OnClickListener {
	final Intent intent;
	final Activity activity;
	final Context context;
	final AveActivity host;

	RefreshClickListener(Intent intent, Activity activity, Context context, AveActivity host) {
		this.intent = intent;
		this.activity = activity;
		this.context = context;
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// A new task is built on every click, so each tap starts its own reload, and repeated taps
		// start several.
		new SplashLaunchTask(this).execute();
	}
}
