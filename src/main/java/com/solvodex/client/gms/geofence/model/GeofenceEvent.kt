package com.solvodex.client.gms.geofence.model

import android.location.Location

/**
 * The triggering location may be null; the geofence list is never null and may be empty.
 */
data class GeofenceEvent(
    val transition: GeofenceTransition,
    val triggeringLocation: Location?,
    val triggeringGeofences: List<Geofence>,
) {
    /**
     * Entering or leaving the circle crosses its boundary; dwelling inside it does not.
     */
    val kind: Kind
        get() = if (transition == GeofenceTransition.DWELL) Kind.DWELLING else Kind.CROSSING_BOUNDARY

    enum class Kind {
        CROSSING_BOUNDARY,
        DWELLING
    }
}
