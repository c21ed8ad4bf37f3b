/*
 * Runs a logout against the shared AppPm while holding its logoutMutex, so concurrent logout calls
 * run one after another. A restricted auth repository makes the call a no-op. Otherwise, under
 * blocking progress, it stops syncing, logs out, tracks the event, checks the access token again
 * and hands off to handleLogOut. Based on the check, it then resumes syncing or requests a forced
 * logout once the lock has been released.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.R
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.logger.Logger
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.v2.domain.model.response.UserCheckResult
import kotlinx.coroutines.sync.withLock

internal class LogoutRunner(private val pm: AppPm) {

    suspend fun run() {
        // Written inside the lock and read after it, carrying the ForceLogout outcome out of
        // withLock.
        var forceLogout = false
        pm.logoutMutex.withLock {
            // When restricted, the call is skipped entirely: no progress, no analytics and no
            // change to syncing.
            if (pm.authRepository.isRestricted) {
                Logger.log(
                    priority = Logger.Priority.DEBUG,
                    tag = "AppPm",
                    message = "Logout, request ignored"
                )
            } else {
                Logger.log(
                    priority = Logger.Priority.DEBUG,
                    tag = "AppPm",
                    message = "Logout, started"
                )
                // If a step throws, the later steps in the block do not run; handleError shows the
                // logout error text and logs the throwable.
                pm.blockingProgress.withProgress(
                    handleError = { t ->
                        with(pm) { textMessageCommand.accept(Text.Res(R.string.auth_logout_error)) }
                        Logger.log(Logger.Priority.ERROR, "AppPm", "Logout error", error = t)
                    }
                ) {
                    // Syncing stops before the user scope is cleared and is restarted only for a
                    // Checked result below.
                    pm.startSyncing(run = false)
                    pm.authInteractor.logout()
                    Logger.log(
                        priority = Logger.Priority.DEBUG,
                        tag = "AppPm",
                        message = "Logout, user scope cleared"
                    )
                    pm.services.analytics.track(
                        event = CpAnalyticsEvent.LoggedOutOfApp()
                    )
                    // After logout, this checks whether an access token is available again; the
                    // result chooses the follow-up step.
                    val result = pm.authInteractor.ensureAccessTokenAvailable()
                    Logger.log(
                        priority = Logger.Priority.DEBUG,
                        tag = "AppPm",
                        message = "Logout, user checked $result"
                    )
                    pm.handleLogOut()

                    // Checked restarts syncing; ForceLogout defers a new logout request; any other
                    // result leaves syncing stopped.
                    when (result) {
                        is UserCheckResult.Checked -> pm.startSyncing(run = true)
                        is UserCheckResult.ForceLogout -> {
                            // The logout is requested after withLock ends, so it can run again
                            // instead of waiting on this same mutex.
                            forceLogout = true
                        }
                        else -> Unit
                    }
                }
            }
        }
        if (forceLogout) {
            pm.authRequestsRepository.requestLogout()
        }
    }
}
