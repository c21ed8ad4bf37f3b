/*
 * Holds a geofence's request id and its mapped transition type.
 */
package com.solvodex.client.gms.geofence.model

data class Geofence(
    val requestId: String,
    val transition: GeofenceTransition,
)
