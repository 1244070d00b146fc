/*
 * Wires the login button to LoginClickListener, shows account creation only when registration is
 * active, and installs a Facebook session. proceed then forwards the incoming intent and closes
 * the form.
 */
package com.miralio.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.Session;
import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

/**
 * Login form, shown before a screen that needs a logged-in user or at app start. After a
 * successful login it goes on to the screen (screenType extra) or to the navigation.
 */
public class UserLogin extends AveActivity {

	EditText emailField;
	EditText passwordField;
	AlertDialog.Builder alertBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		emailField = (EditText) findViewById(R.id.user_login_email);
		passwordField = (EditText) findViewById(R.id.user_login_password);
		// The neutral Close button has a null listener, so pressing it only dismisses the dialog.
		alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom), AlertDialog.THEME_HOLO_DARK);
		alertBuilder.setNeutralButton(getResources().getString(R.string.close), null);
		((Button) findViewById(R.id.user_login_button)).setOnClickListener(new LoginClickListener(this));

		Button createButton = (Button) findViewById(R.id.user_login_create_button);
		if (MiraLioApplication.getUserLoginRegistrationActive())
			createButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(UserLogin.this, UserCreateAccount.class));
				}
			});
		else
			createButton.setVisibility(View.GONE);

		// Becomes the active session for later Facebook calls, and FacebookSessionCallback
		// receives its state changes.
		Session session = new Session(this);
		session.addCallback(new FacebookSessionCallback(this));
		Session.setActiveSession(session);
	}

	/** Goes where the login was asked for, with the extras that came along. */
	void proceed() throws ClassNotFoundException {
		// The incoming intent is copied so that every extra, screenType included, reaches the next
		// screen.
		Intent intent = new Intent(getIntent());
		String screenType = getIntent().getStringExtra("screenType");
		if (screenType != null)
			intent.setClass(this, Class.forName(MiraLioApplication.activitiesPackage + "." + screenType));
		else
			intent.setClass(this, MiraLioApplication.getIsTabMenu() ? MainActivity.class : aveNavigationActivity.class);
		startActivity(intent);
		// Finishing takes the login form off the back stack, so Back does not return to it.
		finish();
	}
}
