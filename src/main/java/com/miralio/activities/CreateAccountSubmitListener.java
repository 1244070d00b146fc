/*
 * Reads the four sign-up fields and runs the checks in a fixed order. It either shows the message
 * for the first failing check through the activity's shared dialog builder, or hands the trimmed
 * values to a background registration task.
 */
package com.miralio.activities;

import android.view.View;

import com.miralio.mobi6277490940.R;

/**
 * Validates the sign-up form and starts a RegisterTask only when every check passes.
 */
final class CreateAccountSubmitListener
    implements android.view.View.OnClickListener
{

    CreateAccountSubmitListener(UserCreateAccount activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Each value is trimmed, so a field holding only spaces counts as empty and the password
        // passed on is the trimmed one; for example " pw1 " becomes "pw1".
        String name = activity.nameField.getText().toString().trim();
        String email = activity.emailField.getText().toString().trim();
        String password = activity.passwordField.getText().toString().trim();
        String passwordAgain = activity.passwordValidationField.getText().toString().trim();

        if(name.equals("") || email.equals("") || password.equals("") || passwordAgain.equals(""))
        {
            activity.dialogBuilder.setMessage(activity.context.getResources().getString(R.string.please_fill_all_fields));
            activity.dialogBuilder.show();
        } else
        {
            // Email is checked before the password rules and the match, so a form with both a bad
            // email and mismatched passwords reports only the email.
            if(activity.isValidEmail(email))
            {
                if(activity.isValidPassword(password))
                {
                    // The task gets this listener, through which it can reach the activity.
                    if(password.equals(passwordAgain))
                        (new RegisterTask(this, name, email, password)).execute();
                    else
                    {
                        activity.dialogBuilder.setMessage(activity.context.getResources().getString(R.string.passwords_not_match));
                        activity.dialogBuilder.show();
                    }
                } else
                {
                    activity.dialogBuilder.setMessage(activity.context.getResources().getString(R.string.invalid_password));
                    activity.dialogBuilder.show();
                }
            } else
            {
                activity.dialogBuilder.setMessage(activity.context.getResources().getString(R.string.invalid_email));
                activity.dialogBuilder.show();
            }
        }
    }

	final UserCreateAccount activity;
}
