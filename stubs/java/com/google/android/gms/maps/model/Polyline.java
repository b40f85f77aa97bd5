// Stand-in for the Google Maps SDK's Polyline (the SDK needs Google Play services): the handle
// that addPolyline returns, which takes its line off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final PolylineOptions options;
    private final List<PolylineOptions> shownOn;

    public Polyline(PolylineOptions options, List<PolylineOptions> shownOn) {
        this.options = options;
        this.shownOn = shownOn;
    }

    public void remove() {
        shownOn.remove(options);
    }
}
