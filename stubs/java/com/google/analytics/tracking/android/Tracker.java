// Stand-in for Google Analytics v2's Tracker (an analytics service): a screen view goes nowhere.
package com.google.analytics.tracking.android;

public final class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String screen) {
    }
}
