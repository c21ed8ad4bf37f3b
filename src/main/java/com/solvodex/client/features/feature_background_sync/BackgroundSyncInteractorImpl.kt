/*
 * Installs a custom worker factory in WorkManager and schedules three recurring sync jobs. The
 * delegating factory combines the three workers' own factories, so each worker gets its dependency
 * from AppComponent.factory when WorkManager creates it. Initialization has to come before the
 * getInstance calls below, because the enqueued workers can only be built through that factory.
 * Each job is enqueued under a unique name with KEEP, so calling init again leaves existing
 * schedules untouched.
 */
package com.solvodex.client.features.feature_background_sync

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.DelegatingWorkerFactory
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.solvodex.client.v2.di.AppComponent
import java.util.concurrent.TimeUnit

class BackgroundSyncInteractorImpl(private val context: Context): BackgroundSyncInteractor {

    override fun init() {
        // WorkManager.initialize throws if WorkManager is already set up, so the guard lets init
        // run more than once. If WorkManager was initialized elsewhere first, this factory is
        // never installed.
        if (!WorkManager.isInitialized()) {

            // The delegating factory asks each added factory in turn until one returns a worker.
            // Each Factory below returns null for class names it does not own.
            val factory = DelegatingWorkerFactory()

            factory.addFactory(
                BackgroundSyncWorker.Factory {
                    // The lambda defers the AppComponent lookup until a worker is actually
                    // created, not when init runs.
                    AppComponent.factory.syncRepository
                }
            )

            factory.addFactory(
                MessagesSyncWorker.Factory {
                    AppComponent.factory.conversationInteractor
                }
            )

            factory.addFactory(
                CheckInSyncWorker.Factory {
                    AppComponent.factory.checkInRepository
                }
            )

            WorkManager.initialize(
                context,
                Configuration.Builder()
                    .setWorkerFactory(factory)
                    .build()
            )
        }

        // KEEP ignores this request if work named "background_sync" already exists. A 12-hour
        // period with a 1-hour flex lets the job run only in the last hour of each period, for
        // example between hour 11 and hour 12. It also waits for device idle, battery not low and
        // a connected network.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "background_sync",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<BackgroundSyncWorker>(
                    repeatInterval = 12,
                    repeatIntervalTimeUnit = TimeUnit.HOURS,
                    flexTimeInterval = 1,
                    flexTimeIntervalUnit = TimeUnit.HOURS
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .setRequiresDeviceIdle(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
            )

        // A 30-minute period with a 10-minute flex gives a run window of minutes 20 to 30 of each
        // period. Unlike the full sync, it does not wait for the device to be idle.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "messages_sync",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<MessagesSyncWorker>(
                    repeatInterval = 30,
                    repeatIntervalTimeUnit = TimeUnit.MINUTES,
                    flexTimeInterval = 10,
                    flexTimeIntervalUnit = TimeUnit.MINUTES
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
            )

        // 15 minutes is WorkManager's minimum periodic interval. With a 10-minute flex, the job
        // runs between minutes 5 and 15 of each period.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "check_in_sync",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<CheckInSyncWorker>(
                    repeatInterval = 15,
                    repeatIntervalTimeUnit = TimeUnit.MINUTES,
                    flexTimeInterval = 10,
                    flexTimeIntervalUnit = TimeUnit.MINUTES
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
            )
    }
}
