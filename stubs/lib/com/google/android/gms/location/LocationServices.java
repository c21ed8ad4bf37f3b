// Stand-in for play-services-location (LocationServices): Play services is a program of the device, absent under Robolectric, so the clients run over Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import androidx.annotation.NonNull;

public class LocationServices {

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Context context) {
        return new LocationManagerFusedClient(context);
    }

    @NonNull
    public static GeofencingClient getGeofencingClient(@NonNull Context context) {
        return new LocationManagerGeofencingClient(context);
    }
}
