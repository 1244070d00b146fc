package com.miralio.activities;

import android.view.View;

import com.miralio.mobi6277490940.R;

/**
 * Checks the login form in order: both fields filled, email format, then password rule. The first
 * check that fails shows its alert and stops. Only valid input starts the login task.
 */
final class LoginClickListener implements View.OnClickListener {
	
	final UserLogin login;
	
	LoginClickListener(UserLogin login){
		this.login = login;
	}
	
	@Override
	public final void onClick(View v) {
		// Both fields are trimmed, so input of only spaces counts as empty.
		String email = login.emailField.getText().toString().trim();
		String password = login.passwordField.getText().toString().trim();
		
		// Email ve şifre kutularının boş olup olmadığını contorol ediyoruz.
		if (!email.equals("") && !password.equals(""))	{
			// Girilen mailin geçerli olup olmadığını kontrol ediyoruz.
			if (login.isValidEmail(email))   {
				// Girilen şifrenin geçerli olup olmadığını kontrol ediyoruz.
				if (login.isValidPassword(password))	{
					// Herşey yolundaysa kullanıcı girişini sağlıyoruz.
					
	
					 new LoginTask(this, email, password).execute(); 
				} else {
					login.alertBuilder.setMessage(login.context.getResources().getString(R.string.invalid_password));
					login.alertBuilder.show();
				}
			} else  {
				login.alertBuilder.setMessage(login.context.getResources().getString(R.string.invalid_email));
				login.alertBuilder.show();
			}
		} else if (email.equals("")) {
			
			// When both fields are empty, only the missing-email message is shown.
			login.alertBuilder.setMessage(login.context.getResources().getString(R.string.please_enter_mail));
			login.alertBuilder.show();
		} else if (password.equals(""))	{
			
			login.alertBuilder.setMessage(login.context.getResources().getString(R.string.please_enter_password));
			login.alertBuilder.show();
		}
	}
	

}
