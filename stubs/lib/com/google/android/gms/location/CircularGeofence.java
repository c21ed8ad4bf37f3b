// Stand-in for play-services-location (the geofence Geofence.Builder builds): Play services is absent under Robolectric; holds the circle LocationManagerGeofencingClient checks.
package com.google.android.gms.location;

import android.os.SystemClock;

final class CircularGeofence implements Geofence {

    private final String requestId;
    private final int transitionTypes;
    final long expirationTime;
    final double latitude;
    final double longitude;
    final float radius;

    CircularGeofence(String requestId, int transitionTypes, long expirationDuration, double latitude, double longitude, float radius) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.expirationTime = expirationDuration < 0 ? NEVER_EXPIRE : SystemClock.elapsedRealtime() + expirationDuration;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int getTransitionTypes() {
        return transitionTypes;
    }
}
