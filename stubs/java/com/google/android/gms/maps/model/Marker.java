// Stand-in for the Google Maps SDK's Marker (the SDK needs Google Play services): keeps the
// marker's position, title, rotation and icon, and leaves the map's list when removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private float rotation;
    private final List<Marker> shownOn;

    public Marker(MarkerOptions options, List<Marker> shownOn) {
        position = options.position;
        title = options.title;
        icon = options.icon;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
