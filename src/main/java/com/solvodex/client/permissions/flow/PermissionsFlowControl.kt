/*
 * Runs the location and notification permission flows. Each one checks the current state, and if
 * the permission is not granted (for location, also only while the repository still allows
 * asking), it shows a rationale screen. After an Ok it either requests the permission directly
 * (denied) or shows a settings rationale and then requests through system settings (denied
 * permanently). The granted flag is stored in the repository afterwards. The Rx flows are started
 * through accept and report completion on `result`; the suspend location flow returns its outcome
 * directly.
 */
package com.solvodex.client.permissions.flow

import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.INFO
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.PermissionResult
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.permissions.rational.PermissionRationalControl
import com.solvodex.client.permissions.rational.RationalData
import com.solvodex.client.permissions.rational.RationalResult
import com.solvodex.client.permissions.rational.rationalControl
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.rxpm.navigation.NavigationalPm
import com.solvodex.client.v2.domain.model.UserRole
import io.reactivex.Maybe

class PermissionsFlowControl(
    internal val repo: UserPermissionsRepository,
    private val pref: PermissionPreferences
): PresentationModel(), NavigationalPm {

    private companion object {
        const val TAG = "PermissionsFlowControl"
    }

    /**
     * The Rx flows push a Unit into `result` once a flow produces a final PermissionResult. If any
     * Maybe in the chain completes empty, switchMapMaybe emits nothing and `result` is never
     * fired.
     */
    override val navigationMessages = command<NavigationMessage>()
    internal val result = action<Unit>()

    /**
     * Only the Rx flows use these four separate controls: getNotified and
     * notificationEnableViaSettings for notifications, navigateWithEasy and enableViaSettings for
     * location. The suspend flow shows both of its screens through rationalControl.
     */
    @Deprecated("Use single rational control")
    val getNotified = rationalControl(this)

    @Deprecated("Use single rational control")
    val notificationEnableViaSettings = rationalControl(this)

    @Deprecated("Use single rational control")
    val navigateWithEasy = rationalControl(this)

    @Deprecated("Use single rational control")
    val enableViaSettings = rationalControl(this)

    val rationalControl: PermissionRationalControl = rationalControl(this)

    /**
     * Both controls share the same preferences and differ only in permission and strategy: ALL
     * here, ANY for background location.
     */
    val notificationPermission =
        permissionControl(this, Permission.REMOTE_NOTIFICATION, pref, PermissionCheckStrategy.ALL)

    val locationPermission = permissionControl(
        this,
        Permission.LOCATION_IN_BACKGROUND,
        pref,
        PermissionCheckStrategy.ANY
    )

    /**
     * switchMapMaybe drops an unfinished flow when a new user role arrives, so only the latest
     * request reaches `result`. Example: the check returns denied and the repository allows
     * asking, so NavigateWithEase is shown; Ok leads to requestRx, and a granted answer sets
     * isLocationEnabled to true.
     */
    private val checkLocationPermission = action<UserRole> {
        this
            .doOnNext { Logger.log(INFO, null, "------------- start location permissions flow -------------") }
            .switchMapMaybe { userRole ->
                locationPermission.checkRx()
                    .doOnSuccess { Logger.log(INFO, null, "Initial check: ${it.permission.name} is ${it.type}")}
                    .flatMap { result ->
                        if (shouldAskLocationPermission(result)) {
                            // The role's isPermissionGuide flag is the only user data passed to
                            // the rationale screens.
                            val rationalData = RationalData.Location.NavigateWithEase(userRole.isPermissionGuide)
                            // The request time is updated for any rationale result, including a
                            // non-Ok one. It is not updated when the screen's Maybe completes
                            // empty.
                            navigateWithEasy.showForResultRx(rationalData)
                                .doOnSuccess { repo.updateLocationPermissionRequestTime() }
                                .doOnSuccess { Logger.log(INFO, null, "navigateWithEasy ${it.javaClass.simpleName}") }
                                .flatMap { navigateResult ->
                                    when {
                                        // When the user does not accept the rationale, the initial
                                        // result is returned unchanged and no system request is
                                        // made.
                                        navigateResult !is RationalResult.Ok -> Maybe.just(result)
                                        // isDenied is tested before isDeniedPermanently, so a
                                        // result reporting both goes down the direct-request
                                        // branch.
                                        result.isDenied -> {
                                            locationPermission.requestRx()
                                                .doOnSuccess { Logger.log(INFO, null, "location request result ${it.type}") }
                                        }

                                        // A permanently denied permission cannot be requested
                                        // again in-app, so this branch sends the user to system
                                        // settings after a second rationale.
                                        result.isDeniedPermanently -> {
                                            val rationalData = RationalData.Location.SystemSettings(userRole.isPermissionGuide)
                                            enableViaSettings.showForResultRx(rationalData)
                                            .doOnSuccess { Logger.log(INFO, null, "enableViaSettings ${it.javaClass.simpleName}") }
                                            .flatMap { settingsResult ->
                                                if (settingsResult !is RationalResult.Ok) Maybe.just(result)
                                                else locationPermission.requestViaSettingsRx()
                                                    .doOnSuccess { Logger.log(INFO, null, "location request via settings result ${it.type}") }
                                            }
                                        }

                                        else -> Maybe.just(result)
                                    }
                                }
                                .doOnSuccess { finalResult -> repo.isLocationEnabled = finalResult.isGranted }
                        } else {
                            // Nothing was asked in this branch, so isLocationEnabled keeps its
                            // previous value.
                            Maybe.just(result)
                        }
                    }
            }
            .doOnNext { Logger.log(INFO, null, "Final result: ${it.permission.name} is ${it.type}") }
            .doOnNext { Logger.log(INFO, null, "------------- end location permissions flow -------------") }
            .doOnNext { accept(result, Unit) }
    }

    /**
     * Has the same shape as the location flow, but takes no user role and is gated only on the
     * grant state, not on a repository flag.
     */
    private val checkNotificationPermission = action<Unit> {
        this
            .doOnNext { Logger.log(INFO, null, "------------- start notification permissions flow -------------") }
            .switchMapMaybe {
                notificationPermission.checkRx()
                    .doOnSuccess { Logger.log(INFO, null, "Initial check: ${it.permission.name} is ${it.type}") }
                    .flatMap { result ->
                        if (shouldAskNotificationPermission(result)) {
                            // The notification request time is updated for any rationale result,
                            // even a refusal.
                            getNotified.showForResultRx(RationalData.Notification.GetNotified)
                                .doOnSuccess { repo.updateNotificationPermissionRequestTime() }
                                .doOnSuccess { Logger.log(INFO, null, "get notified ${it.javaClass.simpleName}") }
                                .flatMap { navigateResult ->
                                    when {
                                        // A refused or other non-Ok rationale ends the flow with
                                        // the initial, ungranted result, which the final step
                                        // stores as isNotificationEnabled = false.
                                        navigateResult !is RationalResult.Ok -> Maybe.just(result)

                                        result.isDenied -> {
                                            notificationPermission.requestRx()
                                                .doOnSuccess { Logger.log(INFO, null, "notification request result ${it.type}") }
                                        }

                                        result.isDeniedPermanently -> {
                                            notificationEnableViaSettings.showForResultRx(
                                                RationalData.Notification.SystemSettings
                                            )
                                                .doOnSuccess { Logger.log(INFO, null, "enable via settings ${it.javaClass.simpleName}") }
                                                .flatMap { settingsResult ->
                                                    if (settingsResult !is RationalResult.Ok) Maybe.just(result)
                                                    else notificationPermission.requestViaSettingsRx()
                                                        .doOnSuccess { Logger.log(INFO, null, "notification request via settings result ${it.type}") }
                                                }
                                        }

                                        else -> Maybe.just(result)
                                    }
                                }
                                .doOnSuccess { finalResult -> repo.isNotificationEnabled = finalResult.isGranted }
                        } else {
                            Maybe.just(result)
                        }
                    }
            }
            .doOnNext { Logger.log(INFO, null, "Final result: ${it.permission.name} is ${it.type}") }
            .doOnNext { Logger.log(INFO, null, "------------- end notification permissions flow -------------") }
            .map { }
            .doOnNext { accept(result, Unit) }
    }

    /**
     * Both conditions must hold. A granted result never asks, and an ungranted one asks only while
     * the repository's shouldAskForLocationPermission is true.
     */
    internal fun shouldAskLocationPermission(result: PermissionResult): Boolean {
        return !result.isGranted
                && repo.shouldAskForLocationPermission
    }

    /**
     * Unlike location, notifications are asked for every time they are not granted, because there
     * is no repository gate.
     */
    internal fun shouldAskNotificationPermission(result: PermissionResult): Boolean {
        return !result.isGranted
    }
    
    /**
     * Returns nothing; the outcome is only observable through `result` and the repository's
     * isLocationEnabled.
     */
    @Deprecated("Use coroutine version")
    fun checkLocationPermissionsRx(userRole: UserRole) {
        accept(checkLocationPermission, userRole)
    }

    /**
     * Returns null when the initial check is null or asking is not needed; this differs from the
     * Rx flow, which passes the initial result through. This path never fires `result`.
     */
    suspend fun checkLocationPermissions(userRole: UserRole): PermissionResult? {
        Logger.log(INFO, TAG, "------------- Start location permissions flow -------------")

        return with(locationPermission) {
            val initialResult = check()
            Logger.log(INFO, TAG, "Initial check: ${initialResult?.permission?.name} is ${initialResult?.type}")
            
            if (initialResult == null || !shouldAskLocationPermission(initialResult)) return@with null

            val navigateEaseResult = rationalControl.showForResult(RationalData.Location.NavigateWithEase(userRole.isPermissionGuide))
            // A null rationale result returns the initial result without updating the request time
            // or isLocationEnabled.
            if (navigateEaseResult == null) {
                initialResult
            } else {
                Logger.log(INFO, TAG, "navigateWithEasy ${navigateEaseResult.javaClass.simpleName}")
                // The request time is recorded only after the rationale returned a non-null
                // result, Ok or not.
                repo.updateLocationPermissionRequestTime()

                val requestResult =
                    if (navigateEaseResult !is RationalResult.Ok) {
                        initialResult
                    } else when {
                        initialResult.isDenied -> {
                            // request() may return null; then isLocationEnabled is left untouched
                            // and the method returns null.
                            val requestResult = request()?.also {
                                Logger.log(INFO, TAG, "location request result ${it.type}")
                            }
                            requestResult
                        }

                        initialResult.isDeniedPermanently -> {
                            // A null result here is not Ok, so the flow falls back to the initial
                            // result.
                            val rationalResult = rationalControl.showForResult(RationalData.Location.SystemSettings(userRole.isPermissionGuide))?.also {
                                Logger.log(INFO, TAG, "enableViaSettings ${it.javaClass.simpleName}")
                            }
                            when {
                                rationalResult !is RationalResult.Ok -> initialResult
                                else -> {
                                    val requestResult = requestViaSettings()?.also {
                                        Logger.log(INFO, TAG, "location request via settings result ${it.type}")
                                    }
                                    requestResult
                                }
                            }
                        }

                        else -> initialResult
                    }

                // In the non-Ok paths requestResult is the ungranted initial result, so
                // isLocationEnabled becomes false.
                requestResult?.also {
                    repo.isLocationEnabled = it.isGranted
                }
            }
        }.also { result ->
            result?.also {
                Logger.log(INFO, TAG, "Final result: ${it.permission.name} is ${it.type}")
            }
            Logger.log(INFO, TAG, "------------- End location permissions flow -------------")
        }
    }

    
    /**
     * Starts the Rx notification flow. Completion is reported through `result` and the
     * repository's isNotificationEnabled, not through a return value.
     */
    fun checkNotificationPermissions() {
        accept(checkNotificationPermission, Unit)
    }
}
