/*
 * Hands pushed geofence events to Rx subscribers through a PublishRelay, which delivers each event
 * only to those subscribed at that moment and never terminates.
 */
package com.solvodex.client.gms.geofence

import com.solvodex.client.gms.geofence.model.GeofenceEvent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

internal class GeofenceObservableImpl : GeofenceObservable {

    private val relay = PublishRelay.create<GeofenceEvent>()

    override fun observeGeofenceEvent(): Observable<GeofenceEvent> = relay

    override fun onGeofenceEvent(event: GeofenceEvent) {
        relay.accept(event)
    }
}
