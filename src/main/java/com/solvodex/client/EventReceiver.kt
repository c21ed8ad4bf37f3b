/*
 * Receives broadcasts carrying a parcelled ScheduledEvent and forwards the event to the app-wide
 * event observable taken from AppComponent.
 */
package com.solvodex.client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.solvodex.client.events.domain.ScheduledEvent
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.di.AppComponent

class EventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents and any other action are ignored without logging.
        if (intent != null && intent.action == ACTION) {
            val event: ScheduledEvent? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(EVENT_KEY, ScheduledEvent::class.java)
                } else {
                    @Suppress("DEPRECATION") intent.getParcelableExtra(EVENT_KEY)
                }
            if (event != null) {
                AppComponent.factory.eventObservable.onEvent(event)
            } else {
                // Logs the whole intent so a broadcast with the right action but no event extra
                // can be inspected.
                Logger.log(Logger.Priority.ERROR, TAG, "Event is missing, $intent", null)
            }
        }
    }

    companion object {
        const val ACTION = "com.solvodex.client.EVENT_RECEIVED"
        const val EVENT_KEY = "com.solvodex.client.EVENT"
        private const val TAG = "EventReceiver"
    }
}
