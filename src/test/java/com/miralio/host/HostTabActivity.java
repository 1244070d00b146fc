package com.miralio.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Stands for the host: TabActivity runs its own code (Robolectric's shadow gives a bare TabHost). */
@Implements(TabActivity.class)
public class HostTabActivity extends org.robolectric.shadows.ShadowActivityGroup {
}
