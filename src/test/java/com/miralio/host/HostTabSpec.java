package com.miralio.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Stands for the host: TabHost.TabSpec runs its own code. */
@Implements(TabHost.TabSpec.class)
public class HostTabSpec {
}
