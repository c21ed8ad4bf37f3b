/*
 * Runs a foreground service whose only visible work is an ongoing location-sharing notification
 * shown while the service lives. onStartCommand creates the notification channel where the
 * platform has channels and builds the notification. It then promotes the service to the
 * foreground with the location type, stopping itself if permission is missing or promotion throws.
 * onCreate and onDestroy only log, and binding is not supported.
 */
package com.solvodex.client.service

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.solvodex.client.R
import com.solvodex.client.base.anyGranted
import com.solvodex.client.logger.Logger
import com.solvodex.client.push.PushDestination
import com.solvodex.client.push.toBundle
import com.solvodex.client.ui.app.AppActivity

class LocationTrackingService : Service() {

    private companion object {
        /**
         * Has the same value as REQUEST_CODE, but the two serve unrelated uses: a notification id
         * and a PendingIntent request code.
         */
        const val NOTIFICATION_ID = 123

        const val REQUEST_CODE = 123

        const val CHANNEL_ID = "LOCATION_SHARING"

        const val TAG = "LocationTrackingService"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        Logger.log(Logger.Priority.INFO, TAG, "onCreate")
    }

    @SuppressLint("NotificationPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Channel creating if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this with an existing channel id does not add a second channel, so it runs
            // on every start without a prior check.
            val channel = NotificationChannel(
                CHANNEL_ID,
                resources.getString(R.string.notification_location_sharing_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val nm: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)
        }

        // Building notification
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    REQUEST_CODE,
                    Intent(this, AppActivity::class.java).apply {
                        // Tapping the notification opens AppActivity with the Tours push
                        // destination in its extras.
                        putExtras(PushDestination.Tours.toBundle())
                    },
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setSmallIcon(R.drawable.ic_uikit_notification_location)
            .setColor(getColor(R.color.blue))
            .setContentTitle(resources.getString(R.string.notification_location_sharing_title))
            .setContentText(resources.getString(R.string.notification_location_sharing_text))
            .setAutoCancel(false)
            .setSilent(true)
            .setOngoing(true)
            .build()

        try {
            // The location foreground type exists from Android 10; earlier versions pass 0.
            val toType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else 0
            // From Android 14 a location-type foreground service needs a location permission, so
            // coarse or fine access is checked before promoting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (this.anyGranted(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) {
                    ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, toType)
                } else {
                    Logger.log(Logger.Priority.WARN, TAG, "There is no permissions to start service.")
                    stopSelf()
                }
            } else {
                ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, toType)
            }
        } catch (ex: Throwable) {
            // The version check comes first, so the exception class, added in Android 12, is only
            // referenced where it exists. Any other failure stops the service without logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ex is ForegroundServiceStartNotAllowedException) {
                Logger.log(Logger.Priority.ERROR, TAG, "App is not in valid state to start foreground service.", ex)
            }
            stopSelf()
        }

        // If the system kills the service, it is not recreated until it is started again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        Logger.log(Logger.Priority.INFO, TAG, "onDestroy")
    }
}
