package com.miralio.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands for the host: a tab's activity is built and shown by Robolectric, its window returned. */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
    /** The activity shown in the last tab started. */
    public static Activity current;

    @Implementation
    @SuppressWarnings("unchecked")
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
        return current.getWindow();
    }
}
