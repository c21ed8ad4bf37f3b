/*
 * Static helpers around framework classes tied to specific API levels; @JvmStatic lets Java
 * callers reach them as plain static methods.
 */
package com.solvodex.client

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel

class EventReceiverApiCompat {
    companion object {
        @JvmStatic
        fun createNotificationChannel(
            channelId: String?,
            channelName: CharSequence?,
            importance: Int,
        ): NotificationChannel {
            return NotificationChannel(channelId, channelName, importance)
        }

        @JvmStatic
        fun m() {
        }

        @JvmStatic
        fun isForegroundServiceStartNotAllowedException(e: Any?): Boolean {
            // ForegroundServiceStartNotAllowedException exists from Android 12; null or any other
            // object gives false.
            return e is ForegroundServiceStartNotAllowedException
        }
    }
}
