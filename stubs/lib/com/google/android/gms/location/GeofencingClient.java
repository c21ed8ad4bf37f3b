// Stand-in for play-services-location (GeofencingClient): Play services is absent under Robolectric; LocationManagerGeofencingClient serves it from Android's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import java.util.List;

public interface GeofencingClient {

    @NonNull
    Task<Void> addGeofences(@NonNull GeofencingRequest request, @NonNull PendingIntent pendingIntent);

    @NonNull
    Task<Void> removeGeofences(@NonNull List<String> requestIds);
}
