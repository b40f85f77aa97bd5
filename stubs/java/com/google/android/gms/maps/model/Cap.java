// Stand-in for the Google Maps SDK's polyline Cap (the SDK needs Google Play services).
package com.google.android.gms.maps.model;

public abstract class Cap {
}
