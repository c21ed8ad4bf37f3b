// Stand-in for play-services-location (GeofencingEvent): Play services is absent under Robolectric; reads back the extras LocationManagerGeofencingClient puts on the geofence PendingIntent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    static final String EXTRA_TRANSITION = "com.google.android.gms.location.GeofencingEvent.TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.GeofencingEvent.REQUEST_IDS";
    static final String EXTRA_TRANSITION_TYPES = "com.google.android.gms.location.GeofencingEvent.TRANSITION_TYPES";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.GeofencingEvent.LOCATION";

    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int geofenceTransition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    @Nullable
    public static GeofencingEvent fromIntent(@NonNull Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) return null;
        String[] requestIds = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        int[] transitionTypes = intent.getIntArrayExtra(EXTRA_TRANSITION_TYPES);
        List<Geofence> geofences = new ArrayList<>();
        for (int i = 0; i < requestIds.length; i++) {
            // The rebuilt geofences hold only the request ID and transition types, with no circle
            // and no expiration, whereas Play services hands back the geofences as they were
            // registered.
            geofences.add(new Geofence.Builder().setRequestId(requestIds[i]).setTransitionTypes(transitionTypes[i]).build());
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), geofences, intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    @Nullable
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    @Nullable
    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    // The stand-in reports no geofencing errors (Play services' GEOFENCE_NOT_AVAILABLE etc. have no source here).
    public boolean hasError() {
        return getErrorCode() != -1;
    }

    public int getErrorCode() {
        return -1;
    }
}
