/*
 * Receives the broadcast that Play services sends on a geofence transition, turns it into a
 * GeofenceEvent and pushes it to the app-wide geofenceObservable from AppComponent.factory.
 * getPendingIntent builds the intent that GmsGeofenceClient registers, so the action it sets and
 * the check in onReceive must stay equal.
 */
package com.solvodex.client.gms.geofence

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.di.AppComponent
import com.google.android.gms.location.GeofencingEvent

internal class GeofenceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log(Logger.Priority.INFO, TAG, "onReceive")

        // A null intent or one with another action is ignored before any parsing.
        if (intent?.action != ACTION) return

        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // Errors are only logged, and nothing reaches subscribers.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            Logger.log(Logger.Priority.WARN, TAG, "event null or contains error: ${geofencingEvent?.errorCode}", null)
            return
        }

        val event = geofencingEvent.toDomain()
        Logger.log(Logger.Priority.INFO, TAG, "extracted event: $event")

        AppComponent.factory.geofenceObservable.onGeofenceEvent(event)
    }

    companion object {
        private const val TAG = "GeofenceReceiver"

        private const val ACTION = "com.solvodex.client.gms.geofence.ACTION_TRIGGERED"

        private val REQUEST_CODE = 1702607786

        fun getPendingIntent(context: Context): PendingIntent {
            val requestCode: Int = REQUEST_CODE
            val intent: Intent = Intent(context, GeofenceReceiver::class.java)
                .apply {
                    action = ACTION
                }
            // FLAG_MUTABLE lets Play services fill in the event extras. FLAG_UPDATE_CURRENT with
            // the fixed request code means every geofence shares one updated PendingIntent.
            val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            return PendingIntent.getBroadcast(context, requestCode, intent, flags)
        }
    }
}
