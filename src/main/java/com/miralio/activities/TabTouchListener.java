/*
 * Touch handler for tab buttons that shows the activity's progress dialog on every touch event. On
 * release over the button of the tab already shown, it reselects that tab and consumes the event.
 */
package com.miralio.activities;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener
    implements android.view.View.OnTouchListener
{

    TabTouchListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        activity.progressDialog.show();
        activity.progressDialog.setCanceledOnTouchOutside(true);
        // Other actions, and releases on a different tab's button, return false and leave the
        // normal click handling to run.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            String currentTag = activity.getTabHost().getCurrentTabTag();
            String buttonTag = (String) v.getTag();
            if(currentTag.equalsIgnoreCase(buttonTag))
            {
                activity.getTabHost().setCurrentTabByTag(buttonTag);
                if(activity.getTabHost().getCurrentTabTag().toLowerCase() != currentTag.toLowerCase())
                    activity.progressDialog.dismiss();
                return true;
            }
        }
        return false;
    }

    final MainActivity activity;
}
