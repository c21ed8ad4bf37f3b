package com.solvodex.client

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel

/**
 * Static helpers that wrap API-specific calls; callers must check the SDK level before using them.
 */
class `EventReceiver$$ExternalSyntheticApiModelOutline0` {
    companion object {
        @JvmStatic
        fun m(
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
        fun m(e: Any?): Boolean {
            // Safe to call with any value: non-matching types, including null, give false.
            return e is ForegroundServiceStartNotAllowedException
        }
    }
}
