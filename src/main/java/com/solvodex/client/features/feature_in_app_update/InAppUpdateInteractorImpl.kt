/*
 * Bridges the Play Core in-app update manager for one activity and turns its results into
 * UpdateStatus values that callers observe through one shared flow. Every lifecycle hook and
 * requestUpdate first calls getUpdateStatus, which maps AppUpdateInfo to an UpdateStatus or
 * returns null. onCreate publishes that status, requestUpdate starts an allowed flow, and onResume
 * picks up an update already in progress. The install-state listener is registered after a
 * flexible request or on resume and removed in onPause, and it emits into the same flow as the
 * update flow's own results.
 */
package com.solvodex.client.features.feature_in_app_update

import android.app.Activity
import androidx.activity.ComponentActivity
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallErrorCode
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.tasks.await

/**
 * The activity supplies the update manager, the installer lookup and the host for the update flow,
 * so an instance is tied to that one activity.
 */
internal class InAppUpdateInteractorImpl(
    private val componentActivity: ComponentActivity
) : InAppUpdateInteractor {

    // region Private properties

    private var appUpdateManager = AppUpdateManagerFactory.create(componentActivity)

    // endregion

    // region Update status

    private val updateStatusFlow = MutableSharedFlow<UpdateStatus>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // endregion

    // region Private listeners

    /** InstallStateUpdatedListener */
    private val installStateListener: InstallStateUpdatedListener = InstallStateUpdatedListener {
        // An error code takes priority, so an event carrying an error is reported as Failed even
        // if its status is DOWNLOADED; states such as downloading map to null and are dropped.
        val updateStatus: UpdateStatus? = when {
            it.installErrorCode() != InstallErrorCode.NO_ERROR -> UpdateStatus.Failed
            // InstallStatus here is the Play library's install status constants (imported); this
            // package's enum is always written out in full.
            it.installStatus() == InstallStatus.DOWNLOADED -> UpdateStatus.Downloaded
            else -> null
        }

        // With one replay slot, one extra slot and DROP_OLDEST, tryEmit never has to wait, and a
        // late subscriber still receives the latest status.
        if (updateStatus != null) updateStatusFlow.tryEmit(updateStatus)
    }

    // endregion

    // region Public methods

    override fun observeUpdateStatus(): Flow<UpdateStatus> = updateStatusFlow

    override suspend fun requestUpdate(type: UpdateType) {
        Logger.log(Logger.Priority.DEBUG, TAG, "Request updates.")

        val updateStatus = getUpdateStatus()
        // Null covers an install not from Google Play, a failed info query, or an availability
        // value that toUpdateStatus does not map.
        if (updateStatus == null) return

        Logger.log(Logger.Priority.DEBUG, TAG, "Request updates, $updateStatus.")
        // Only Available can start a flow here; UpdateInProgress is resumed in onResume instead.
        if (updateStatus !is UpdateStatus.Available) return

        // If the info does not allow the requested type, no branch matches and the call ends
        // without a request.
        when {
            // IMMEDIATE UPDATE
            type == UpdateType.IMMEDIATE && updateStatus.immediateUpdateAvailable -> {
                requestUpdateInternal(updateStatus.rawUpdateInfo, type.toInt())
            }

            // FLEXIBLE UPDATE
            type == UpdateType.FLEXIBLE && updateStatus.flexibleUpdateAvailable -> {
                requestUpdateInternal(updateStatus.rawUpdateInfo, type.toInt())
                // Only the flexible download runs in the background, so its DOWNLOADED event must
                // reach observers through the listener; onPause removes it again.
                appUpdateManager.registerListener(installStateListener)
            }
        }
    }

    override suspend fun completeUpdate() {
        Logger.log(Logger.Priority.DEBUG, TAG, "Complete update.")

        try {
            val task = appUpdateManager.completeUpdate()

            task.await()
        } catch (e: Throwable) {
            // Cancellation still propagates, but any other failure is only logged and does not
            // reach the caller.
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to complete update.", e)
        }
    }

    override suspend fun onCreate() {
        Logger.log(Logger.Priority.DEBUG, TAG, "On create.")

        val updateStatus = getUpdateStatus()
        if (updateStatus == null) return

        Logger.log(Logger.Priority.DEBUG, TAG, "On create, $updateStatus.")
        // Any status, including NotAvailable, is published so observers start from a known state.
        updateStatusFlow.tryEmit(updateStatus)
    }

    override suspend fun onResume() {
        Logger.log(Logger.Priority.DEBUG, TAG, "On resume.")

        val updateStatus = getUpdateStatus()
        if (updateStatus == null) return

        Logger.log(Logger.Priority.DEBUG, TAG, "On resume, $updateStatus.")

        if (updateStatus !is UpdateStatus.UpdateInProgress) return

        // A blocker update in progress is restarted as an immediate flow whatever type it began
        // as; any other priority only has the listener re-registered.
        when (updateStatus.priority == UpdatePriority.BLOCKER) {
            true -> requestUpdateInternal(updateStatus.rawUpdateInfo, UpdateType.IMMEDIATE.toInt())
            false -> appUpdateManager.registerListener(installStateListener)
        }

        // The download may have finished while paused with no listener registered, so the fetched
        // state is re-emitted here.
        if (updateStatus.installStatus == com.solvodex.client.features.feature_in_app_update.InstallStatus.DOWNLOADED) {
            updateStatusFlow.tryEmit(UpdateStatus.Downloaded)
        }
    }

    override fun onPause() {
        Logger.log(Logger.Priority.DEBUG, TAG, "On pause.")

        appUpdateManager.unregisterListener(installStateListener)
    }

    // endregion

    // region Private methods

    private suspend fun getUpdateStatus(): UpdateStatus? {
        if (!isInstalledFromGooglePlay()) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Skip get update status. App isn't installed from Google Play.")
            return null
        }
        Logger.log(Logger.Priority.DEBUG, TAG, "Get update status.")

        val appUpdateInfo = try {
            appUpdateManager.getAppUpdateInfo().await()
        } catch (e: Throwable) {
            // Apart from cancellation, a failed query is treated as no status at all.
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to get app update info.", e)
            null
        }

        return appUpdateInfo?.toUpdateStatus()
    }

    private suspend fun requestUpdateInternal(updateInfo: AppUpdateInfo, type: Int) {
        Logger.log(Logger.Priority.DEBUG, TAG, "Request updates internal.")

        // The type must be an AppUpdateType constant, as produced by toInt.
        val updateOptions = AppUpdateOptions.newBuilder(type).build()

        try {
            val resultCode = appUpdateManager.startUpdateFlow(
                updateInfo,
                componentActivity,
                updateOptions
            ).await()
            // Success is only logged; a cancel or any other result code is emitted so observers
            // can react to a dismissed or failed flow.
            when (resultCode) {
                Activity.RESULT_OK -> Logger.log(Logger.Priority.DEBUG, TAG, "Update completed.")
                Activity.RESULT_CANCELED -> {
                    Logger.log(Logger.Priority.DEBUG, TAG, "Update canceled.")
                    updateStatusFlow.tryEmit(UpdateStatus.Canceled)
                }
                else -> {
                    Logger.log(Logger.Priority.DEBUG, TAG, "Update failed.")
                    updateStatusFlow.tryEmit(UpdateStatus.Failed)
                }
            }
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Failed to start update flow.", e)
        }
    }

    @Suppress("DEPRECATION")
    private fun AppUpdateInfo.toUpdateStatus(): UpdateStatus? {
        // UNKNOWN counts as no update; availability values that are not listed give null, so
        // callers do nothing.
        return when (updateAvailability()) {
            UpdateAvailability.UNKNOWN, UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                UpdateStatus.NotAvailable
            }
            // updatePriority() is used as an index into UpdatePriority.values(), so that enum must
            // list one constant per priority value in ascending order; for example, priority 0
            // selects its first constant, and a value past its end throws. A null staleness value
            // becomes 0.
            UpdateAvailability.UPDATE_AVAILABLE -> UpdateStatus.Available(
                priority = UpdatePriority.values()[updatePriority()],
                versionCode = availableVersionCode(),
                totalSizeBytes = totalBytesToDownload(),
                immediateUpdateAvailable = isUpdateTypeAllowed(AppUpdateType.IMMEDIATE),
                flexibleUpdateAvailable = isUpdateTypeAllowed(AppUpdateType.FLEXIBLE),
                stalenessDay = clientVersionStalenessDays() ?: 0,
                rawUpdateInfo = this
            )
            // Only DOWNLOADED is kept from the Play install status; every other state becomes
            // UNKNOWN, which is all that onResume checks.
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                UpdateStatus.UpdateInProgress(
                    priority = UpdatePriority.values()[updatePriority()],
                    installStatus = when (installStatus()) {
                        InstallStatus.DOWNLOADED -> com.solvodex.client.features.feature_in_app_update.InstallStatus.DOWNLOADED
                        else -> com.solvodex.client.features.feature_in_app_update.InstallStatus.UNKNOWN
                    },
                    rawUpdateInfo = this
                )
            }
            else -> null
        }
    }

    /**
     * Maps the feature's update type to the Play AppUpdateType value that AppUpdateOptions
     * expects.
     */
    private fun UpdateType.toInt(): Int {
        return when (this) {
            UpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
            UpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
        }
    }

    @Suppress("DEPRECATION")
    private fun isInstalledFromGooglePlay(): Boolean {
        val packageName = componentActivity.packageName
        val installerPackageName = componentActivity.packageManager.getInstallerPackageName(packageName)
        Logger.log(Logger.Priority.DEBUG, TAG, "Installer: $installerPackageName")
        // Any other installer, or a null installer name, makes getUpdateStatus return null, so no
        // update check happens.
        return installerPackageName == "com.android.vending"
    }

    // endregion

    private companion object {
        const val TAG = "InAppUpdateInteractorImpl"
    }

}
