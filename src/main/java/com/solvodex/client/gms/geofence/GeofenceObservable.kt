/*
 * Pairs a stream of geofence events with an entry point that receives one event.
 */
package com.solvodex.client.gms.geofence

import com.solvodex.client.gms.geofence.model.GeofenceEvent
import io.reactivex.Observable

interface GeofenceObservable {
    fun observeGeofenceEvent(): Observable<GeofenceEvent>

    fun onGeofenceEvent(event: GeofenceEvent)
}
