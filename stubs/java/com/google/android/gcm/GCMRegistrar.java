// Stand-in for Google Cloud Messaging's client registrar (a push service): it lets the app's code
// run and registers nothing.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
    }

    public static void onDestroy(Context context) {
    }
}
