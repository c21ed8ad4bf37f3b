package com.solvodex.client.gms.geofence.model

import android.location.Location

/**
 * The triggering location may be null; the geofence list is never null and may be empty.
 */
data class GeofenceEvent(
    val transition: GeofenceTransition,
    val triggeringLocation: Location?,
    val triggeringGeofences: List<Geofence>,
)
