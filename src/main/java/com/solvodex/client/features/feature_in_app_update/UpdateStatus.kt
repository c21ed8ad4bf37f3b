/*
 * Holds the possible results of an in-app update check as a closed set, so a when over it needs no
 * else branch. Only Available and UpdateInProgress carry data, and both keep the Play
 * AppUpdateInfo.
 */
package com.solvodex.client.features.feature_in_app_update

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed interface UpdateStatus {
    data class Available(
        val priority: UpdatePriority,
        val versionCode: Int,
        val totalSizeBytes: Long,
        val immediateUpdateAvailable: Boolean,
        val flexibleUpdateAvailable: Boolean,
        val stalenessDay: Int,
        val rawUpdateInfo: AppUpdateInfo,
    ) : UpdateStatus

    /**
     * InstallStatus is not imported, so it resolves to a type in this package rather than Play's
     * own.
     */
    data class UpdateInProgress(
        val priority: UpdatePriority,
        val installStatus: InstallStatus,
        val rawUpdateInfo: AppUpdateInfo,
    ) : UpdateStatus

    object Downloaded : UpdateStatus

    object Canceled : UpdateStatus

    object Failed : UpdateStatus

    object NotAvailable : UpdateStatus
}
