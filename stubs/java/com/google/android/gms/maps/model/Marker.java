// Stand-in for Google Maps' Marker (a map renderer's type): a marker put on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
