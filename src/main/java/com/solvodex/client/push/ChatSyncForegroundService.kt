/*
 * Keeps the app process running as a foreground service with a low-importance notification while
 * chat sync is needed. Callers use the companion's start and stop methods. On Android O and later,
 * start uses startForegroundService, which obliges the service to call startForeground soon after;
 * onStartCommand does this once per instance, guarded by isForegroundStarted. onCreate registers
 * the notification channel before any notification is built, so the channel already exists when
 * startForeground posts it.
 */
package com.solvodex.client.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.solvodex.client.R
import com.solvodex.client.logger.Logger

class ChatSyncForegroundService : Service() {

    companion object {
        private const val TAG = "ChatSyncForegroundService"
        private const val CHANNEL_ID = "chat_connection"
        private const val NOTIFICATION_ID = 1001

        fun start(context: Context) {
            val intent = Intent(context, ChatSyncForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Any throwable here, such as the platform refusing a foreground start, is
                    // logged and swallowed, so the caller gets no failure signal.
                    context.startForegroundService(intent)
                } catch (t: Throwable) {
                    Logger.log(Logger.Priority.WARN, TAG, "Failed to start foreground service", t)
                }
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ChatSyncForegroundService::class.java))
        }
    }

    /**
     * Set only after startForeground succeeds, so repeated start calls reach onStartCommand
     * without posting the notification again. It lives per instance, so a recreated service starts
     * with false.
     */
    @Volatile
    private var isForegroundStarted: Boolean = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createChannel()
        Logger.log(Logger.Priority.DEBUG, TAG, "Created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log(Logger.Priority.DEBUG, TAG, "onStartCommand")

        // If startForeground throws, the flag stays false and the next onStartCommand tries again.
        if (!isForegroundStarted) {
            try {
                startForeground(NOTIFICATION_ID, createNotification())
                isForegroundStarted = true
                Logger.log(Logger.Priority.DEBUG, TAG, "Started foreground service")
            } catch (t: Throwable) {
                Logger.log(Logger.Priority.WARN, TAG, "Failed to start foreground service", t)
            }
        } else {
            Logger.log(Logger.Priority.DEBUG, TAG, "Foreground service already started")
        }

        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand with a null intent. The new instance's flag is false, so the notification
        // is posted again.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(Logger.Priority.DEBUG, TAG, "Destroyed")
    }

    private fun createChannel() {
        // Channels exist only from O onward. Below that, CHANNEL_ID in the builder is ignored and
        // the builder's low priority sets how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.chat_foreground_channel_title),
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = getString(R.string.chat_foreground_channel_description)
            }

            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * A when-time of 0 and the service category mark this as an ongoing status notification rather
     * than a timed message.
     */
    private fun createNotification(): Notification = NotificationCompat.Builder(this, CHANNEL_ID)
        .setContentTitle(getString(R.string.chat_foreground_notification_title))
        .setContentText(getString(R.string.chat_foreground_notification_description))
        .setSmallIcon(R.mipmap.ic_appicon)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setWhen(0L)
        .build()
}
