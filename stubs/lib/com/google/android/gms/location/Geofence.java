// Stand-in for play-services-location (Geofence): Play services is absent under Robolectric; LocationManagerGeofencingClient checks these circles against LocationManager updates.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    long NEVER_EXPIRE = -1L;

    @NonNull
    String getRequestId();

    int getTransitionTypes();

    final class Builder {

        private String requestId;
        private int transitionTypes;
        private long expirationDuration = NEVER_EXPIRE;
        private double latitude;
        private double longitude;
        private float radius;

        @NonNull
        public Builder setRequestId(@NonNull String requestId) {
            this.requestId = requestId;
            return this;
        }

        @NonNull
        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        @NonNull
        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        @NonNull
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        @NonNull
        public Geofence build() {
            // Unlike Play services' Builder.build(), which throws IllegalArgumentException when
            // the request ID, transition types or region is unset, this stub builds with whatever
            // was set.
            return new CircularGeofence(requestId, transitionTypes, expirationDuration, latitude, longitude, radius);
        }
    }
}
