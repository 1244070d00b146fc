// Stand-in for the Facebook SDK 3 Session (a sign-in service): it never opens; closing it tells
// its callbacks so.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static Session activeSession;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        for (StatusCallback callback : callbacks) {
            callback.call(this, state, null);
        }
    }
}
