/*
 * Implements GeofenceClient on top of the Play services GeofencingClient and wraps its Tasks as Rx
 * Completables through toCompletable. Geofences are registered with the PendingIntent from
 * GeofenceReceiver, whose broadcasts feed geofenceObservable. observeGeofenceEvent therefore only
 * reads that shared stream, which carries events for every registered fence.
 */
package com.solvodex.client.gms.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.solvodex.client.gms.geofence.model.GeofenceEvent
import com.solvodex.client.gms.task.toCompletable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.Completable
import io.reactivex.Observable

internal class GmsGeofenceClient(
    private val context: Context,
    private val geofenceObservable: GeofenceObservable,
) : GeofenceClient {

    private val client: GeofencingClient = LocationServices.getGeofencingClient(context)

    @SuppressLint("MissingPermission")
    override fun addCircularGeofence(
        id: String,
        lat: Double,
        lng: Double,
        radiusMeters: Float,
    ): Completable {
        // Each fence fires only on exit and never expires, so it stays registered until
        // removeGeofence is called with the same id.
        val geofence: Geofence = Geofence.Builder()
            .setRequestId(id)
            .setCircularRegion(lat, lng, radiusMeters)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()

        val request: GeofencingRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofence(geofence)
            .build()

        val pendingIntent: PendingIntent = GeofenceReceiver.getPendingIntent(context)
        // A missing location permission throws SecurityException synchronously. The exception is
        // returned as a failing Completable instead of being thrown to the caller.
        return try {
            client.addGeofences(request, pendingIntent).toCompletable()
        } catch (e: SecurityException) {
            Completable.error(e)
        }
    }

    override fun removeGeofence(id: String): Completable {
        return try {
            client.removeGeofences(listOf(id)).toCompletable()
        } catch (e: Exception) {
            Completable.error(e)
        }
    }

    override fun observeGeofenceEvent(): Observable<GeofenceEvent> {
        return geofenceObservable.observeGeofenceEvent()
    }
}
