// Stand-in for play-services-location (the geofencing service behind GeofencingClient): Play services is absent under Robolectric, so geofences are checked against Android's LocationManager updates.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LocationManagerGeofencingClient implements GeofencingClient {

    private final Context context;
    private final LocationManager locationManager;
    private final LocationListener listener = this::onLocation;
    // by request id; a geofence added again with the same id replaces the earlier one
    private final Map<String, Registration> registrations = new LinkedHashMap<>();

    LocationManagerGeofencingClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        List<Registration> added = new ArrayList<>();
        boolean first;
        synchronized (registrations) {
            first = registrations.isEmpty();
            for (Geofence geofence : request.geofences) {
                Registration registration = new Registration((CircularGeofence) geofence, pendingIntent, request.initialTrigger);
                // No cap here, unlike the library's limit of 100 active geofences per app.
                registrations.put(geofence.getRequestId(), registration);
                added.add(registration);
            }
        }
        // Every location any provider delivers reaches the passive provider.
        if (first) locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (last != null) check(added, last);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeGeofences(List<String> requestIds) {
        boolean none;
        synchronized (registrations) {
            registrations.keySet().removeAll(requestIds);
            none = registrations.isEmpty();
        }
        if (none) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    private void onLocation(Location location) {
        List<Registration> all;
        synchronized (registrations) {
            all = new ArrayList<>(registrations.values());
        }
        check(all, location);
    }

    private void check(List<Registration> checked, Location location) {
        for (Registration registration : checked) {
            CircularGeofence geofence = registration.geofence;
            // Expired geofences are dropped only when a location arrives; the library removes them
            // at expiry.
            if (geofence.expirationTime != Geofence.NEVER_EXPIRE && SystemClock.elapsedRealtime() > geofence.expirationTime) {
                remove(registration);
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(geofence.latitude, geofence.longitude, location.getLatitude(), location.getLongitude(), distance);
            boolean inside = distance[0] <= geofence.radius;
            // Only ENTER or EXIT is ever produced, so INITIAL_TRIGGER_DWELL never fires; the
            // library also reports dwelling.
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            // The first location after adding triggers only as the request's initial trigger says
            // (INITIAL_TRIGGER_ENTER/EXIT have the values of the transitions); later ones on a change of side.
            boolean triggers = registration.inside == null
                ? (registration.initialTrigger & transition) != 0
                : registration.inside != inside;
            registration.inside = inside;
            if (triggers && (geofence.getTransitionTypes() & transition) != 0) send(registration, transition, location);
        }
    }

    private void send(Registration registration, int transition, Location location) {
        Intent fillIn = new Intent()
            .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
            .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[] { registration.geofence.getRequestId() })
            .putExtra(GeofencingEvent.EXTRA_TRANSITION_TYPES, new int[] { registration.geofence.getTransitionTypes() })
            .putExtra(GeofencingEvent.EXTRA_LOCATION, new Location(location));
        try {
            registration.pendingIntent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            remove(registration);
        }
    }

    private void remove(Registration registration) {
        synchronized (registrations) {
            registrations.remove(registration.geofence.getRequestId(), registration);
        }
    }

    private static final class Registration {

        final CircularGeofence geofence;
        final PendingIntent pendingIntent;
        final int initialTrigger;
        // null until the first location after adding
        Boolean inside;

        Registration(CircularGeofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
        }
    }
}
