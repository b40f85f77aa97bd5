// Stand-in for the Google Maps SDK's BitmapDescriptor (the SDK needs Google Play services):
// holds either a bitmap or the hue of a default marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final Float hue;

    BitmapDescriptor(Bitmap bitmap, Float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Float getHue() {
        return hue;
    }
}
