/*
 * Dialog button handler tied to the create-account screen; its click body is empty, so a press
 * runs no code of its own.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class CreateAccountCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CreateAccountCancelListener(UserCreateAccount activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

	final UserCreateAccount activity;
}
