package com.miralio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Stands for the host: TabHost runs its own code. */
@Implements(TabHost.class)
public class HostTabHost extends org.robolectric.shadows.ShadowViewGroup {
}
