// Stand-in for play-services-location (LocationResult): Play services is absent under Robolectric; carries the locations LocationManager delivered.
package com.google.android.gms.location;

import android.location.Location;
import androidx.annotation.Nullable;
import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    @Nullable
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
