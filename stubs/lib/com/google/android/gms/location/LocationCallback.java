// Stand-in for play-services-location (LocationCallback): Play services is absent under Robolectric; LocationManagerFusedClient calls it with LocationManager updates.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public abstract class LocationCallback {

    public void onLocationResult(@NonNull LocationResult result) {
    }
}
