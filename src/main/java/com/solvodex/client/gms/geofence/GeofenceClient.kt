/*
 * Adds and removes circular geofences by id as Rx Completables, and streams geofence events as an
 * Observable.
 */
package com.solvodex.client.gms.geofence

import com.solvodex.client.gms.geofence.model.GeofenceEvent
import io.reactivex.Completable
import io.reactivex.Observable

interface GeofenceClient {
    fun addCircularGeofence(
        id: String,
        latitude: Double,
        longitude: Double,
        radiusMeters: Float,
    ): Completable

    fun removeGeofence(id: String): Completable

    fun observeGeofenceEvent(): Observable<GeofenceEvent>
}
