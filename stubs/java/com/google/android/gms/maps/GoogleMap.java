// Stand-in for Google Maps' GoogleMap (a map renderer, not rebuilt): it keeps what the app asks
// for and shows it as text in the map fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private CameraUpdate camera;
    private TextView view;

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        show();
        return new Marker(options);
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        show();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    void setView(TextView view) {
        this.view = view;
        show();
    }

    private void show() {
        if (view == null)
            return;
        StringBuilder text = new StringBuilder(mapType == MAP_TYPE_HYBRID ? "Hybrid map" : mapType == MAP_TYPE_SATELLITE ? "Satellite map" : "Map");
        if (camera != null)
            text.append(" at ").append(camera.target).append(", zoom ").append(camera.zoom);
        if (myLocationEnabled)
            text.append("\nYour location is shown");
        for (MarkerOptions marker : markers)
            text.append("\n").append(marker.getTitle()).append(": ").append(marker.getSnippet());
        view.setText(text);
    }
}
