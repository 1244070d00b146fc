/*
 * Dialog button handler that runs the main activity's back-press handling when clicked, so the
 * choice acts like pressing Back.
 */
package com.miralio.activities;

import android.content.DialogInterface;

final class MainBackClickListener
    implements android.content.DialogInterface.OnClickListener
{

    MainBackClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.onBackPressed();
    }

    final MainActivity activity;
}
