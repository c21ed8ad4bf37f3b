/*
 * Starts and stops LocationTrackingService, picking the start call by Android API level and, on
 * API 34 and newer, by location permissions and whether the process is in the foreground. On API
 * 34+, a foreground process needs coarse or fine permission, while a background process also needs
 * background location permission; otherwise only a warning is logged and nothing is started. API
 * 26 through 33 start it as a foreground service with no permission checks here, and older
 * versions use a plain startService. stop() sends the same stop intent whichever path started it.
 */
package com.solvodex.client.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import com.solvodex.client.base.anyGranted
import com.solvodex.client.base.isForegroundProcess
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.DEBUG
import com.solvodex.client.logger.Logger.Priority.WARN
import com.solvodex.client.service.LocationTrackingService

class AndroidLocationService(private val context: Context) : LocationService {

    override fun start() {
        Logger.log(DEBUG, TAG, "Starting service")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Either coarse or fine permission satisfies this check; with neither, the service is
            // not started on API 34+.
            if (context.anyGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (isForegroundProcess()) {
                    Logger.log(DEBUG, TAG, "App is in foreground. Starting service.")
                    context.startForegroundService(
                        Intent(
                            context, LocationTrackingService::class.java
                        )
                    )
                } else {
                    // A background start needs this extra permission on top of coarse or fine.
                    if (context.anyGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        Logger.log(DEBUG, TAG, "App is in background. Starting service.")
                        context.startForegroundService(
                            Intent(
                                context, LocationTrackingService::class.java
                            )
                        )
                    } else {
                        Logger.log(
                            WARN,
                            TAG,
                            "Can't start service. App is in background and doesn't have background location permission.",
                            null
                        )
                    }
                }
            } else {
                Logger.log(
                    WARN,
                    TAG,
                    "There are no permissions to start location tracking service.",
                    null
                )
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.log(DEBUG, TAG, "Starting service after O.")
            context.startForegroundService(Intent(context, LocationTrackingService::class.java))
        } else {
            Logger.log(DEBUG, TAG, "Starting service pre O.")
            context.startService(Intent(context, LocationTrackingService::class.java))
        }
    }

    override fun stop() {
        Logger.log(DEBUG, TAG, "Stopping service")
        context.stopService(Intent(context, LocationTrackingService::class.java))
    }

    private companion object {
        const val TAG = "AndroidLocationService"
    }
}
