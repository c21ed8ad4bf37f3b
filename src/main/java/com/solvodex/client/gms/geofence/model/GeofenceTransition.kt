/*
 * The transitions the mapper supports. GeofenceEvent treats only DWELL as not crossing the
 * boundary.
 */
package com.solvodex.client.gms.geofence.model

enum class GeofenceTransition {
    ENTER,
    EXIT,
    DWELL;
}
