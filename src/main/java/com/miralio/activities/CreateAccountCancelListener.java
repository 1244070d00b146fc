package com.miralio.activities;

import android.content.DialogInterface;

/**
 * Cancel button on the create-account dialog; it takes no action of its own.
 */
final class CreateAccountCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CreateAccountCancelListener(UserCreateAccount usercreateaccount)
    {
        activity = usercreateaccount;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

	final UserCreateAccount activity;
}
