/*
 * Holds one tab button's screen id, type, login requirement, target tab and intent; each click
 * starts a new LaunchScreenTask that reads these fields and fills the same intent.
 */
package com.miralio.activities;

import android.content.Intent;
import android.view.View;

final class TabLaunchClickListener
    implements android.view.View.OnClickListener
{

    TabLaunchClickListener(MainActivity activity, Intent intent, int screenId, String screenType, Boolean requiresLogin,
            int tabIndex)
    {
        this.activity = activity;
        this.intent = intent;
        this.screenId = screenId;
        this.screenType = screenType;
        this.requiresLogin = requiresLogin;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View v)
    {
        new LaunchScreenTask(this).execute();
    }


    final MainActivity activity;
    final Intent intent;
    final int screenId;
    final String screenType;
    /**
     * Boxed value, unboxed when the task tests it.
     */
    final Boolean requiresLogin;
    final int tabIndex;
}
