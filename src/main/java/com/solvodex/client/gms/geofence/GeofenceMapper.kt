/*
 * Converts Play services geofencing objects into the app's own model types. Both mappers send the
 * raw integer transition through one private lookup, so an unrecognised value throws
 * IllegalArgumentException instead of producing a model.
 */
package com.solvodex.client.gms.geofence

import com.solvodex.client.gms.geofence.model.GeofenceEvent
import com.solvodex.client.gms.geofence.model.GeofenceTransition
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest

/**
 * A null list of triggering geofences becomes an empty list. The location is passed through and
 * may be null.
 */
internal fun GeofencingEvent.toDomain(): GeofenceEvent =
    GeofenceEvent(
        transition = toDomainGeofenceTransition(geofenceTransition),
        triggeringLocation = triggeringLocation,
        triggeringGeofences = triggeringGeofences?.map { it.toDomain() } ?: emptyList(),
    )

/**
 * transitionTypes is whatever was set on the builder. GmsGeofenceClient sets only the exit type,
 * so the fences it registers map to EXIT.
 */
internal fun Geofence.toDomain(): com.solvodex.client.gms.geofence.model.Geofence =
    com.solvodex.client.gms.geofence.model.Geofence(
        requestId = requestId,
        transition = toDomainGeofenceTransition(transitionTypes),
    )

/**
 * Matches against the GeofencingRequest initial-trigger constants. Any value not equal to one of
 * the three, including a combination of them, throws.
 */
private fun toDomainGeofenceTransition(value: Int): GeofenceTransition {
    return when (value) {
        GeofencingRequest.INITIAL_TRIGGER_ENTER -> GeofenceTransition.ENTER
        GeofencingRequest.INITIAL_TRIGGER_EXIT -> GeofenceTransition.EXIT
        GeofencingRequest.INITIAL_TRIGGER_DWELL -> GeofenceTransition.DWELL
        else -> throw IllegalArgumentException("GeofenceTransition $value is not supported.")
    }
}
