package com.miralio.activities;

import android.content.Intent;
import android.view.View;

/**
 * Holds one tab's launch parameters and starts a LaunchScreenTask on each click.
 */
final class TabLaunchClickListener
    implements android.view.View.OnClickListener
{

    TabLaunchClickListener(MainActivity mainactivity, Intent intent1, int i, String s, Boolean boolean1, 
            int j)
    {
        activity = mainactivity;
        intent = intent1;
        screenId = i;
        screenType = s;
        requiresLogin = boolean1;
        tabIndex = j;
    }

    @Override
    public final void onClick(View v)
    {
        (new LaunchScreenTask(this)).execute(new Void[0]);
    }


    final MainActivity activity;
    final Intent intent;
    final int screenId;
    final String screenType;
    final Boolean requiresLogin;
    final int tabIndex;
}
