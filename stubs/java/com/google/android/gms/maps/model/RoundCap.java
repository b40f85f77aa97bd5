// Stand-in for the Google Maps SDK's RoundCap (the SDK needs Google Play services).
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
}
