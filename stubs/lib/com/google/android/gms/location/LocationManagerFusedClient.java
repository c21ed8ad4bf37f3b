// Stand-in for play-services-location (the fused provider behind FusedLocationProviderClient): Play services is absent under Robolectric, so updates come from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class LocationManagerFusedClient implements FusedLocationProviderClient {

    private final LocationManager locationManager;

    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    LocationManagerFusedClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        // A callback registered again replaces its earlier request, as with the fused provider.
        removeLocationUpdates(callback);
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        // LocationManager takes only a minimum time between updates. For example, an interval of
        // 10000 with a minimum of -1 asks for updates at least 10000 ms apart.
        long minUpdateIntervalMillis = request.minUpdateIntervalMillis < 0 ? request.intervalMillis : request.minUpdateIntervalMillis;
        locationManager.requestLocationUpdates(providerFor(request.priority), minUpdateIntervalMillis, request.minUpdateDistanceMeters, listener, looper);
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    /**
     * Where the fused provider mixes sources, each priority here maps to a single LocationManager
     * provider, and any other priority uses the network provider.
     */
    private static String providerFor(int priority) {
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return LocationManager.GPS_PROVIDER;
            case LocationRequest.PRIORITY_NO_POWER:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return LocationManager.NETWORK_PROVIDER;
        }
    }
}
