/*
 * Runs a permissions screen with two switches, notifications and location, each tied to a flag
 * stored in UserPermissionsRepository and to a runtime permission. Clicking a switch that is off
 * checks the permission, shows a rationale dialog if it is missing, requests it when the user
 * accepts, and stores whether it ends up granted. Clicking a switch that is on only stores false.
 * Each resume clears a stored flag whose permission was revoked and recomputes a warning about
 * missing background location. Location clicks need the user's role, which comes from the user
 * stream observed in onCreate.
 */
package com.solvodex.client.permissions

import com.solvodex.client.Chat
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.FeaturesRepository
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionControl
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.permissions.rational.PermissionRationalControl
import com.solvodex.client.permissions.rational.RationalData
import com.solvodex.client.permissions.rational.RationalResult
import com.solvodex.client.permissions.rational.rationalControl
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.repository.DataRepository
import io.reactivex.Maybe
import io.reactivex.rxkotlin.Observables

class UserPermissionsPm(
    private val dataRepository: DataRepository,
    private val features: FeaturesRepository,
    private val repo: UserPermissionsRepository,
    pref: PermissionPreferences,
    services: Services
) : BasePm<IOData.EmptyInput>(IOData.EmptyInput, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("Permissions")

    /**
     * Read once from the Chat feature flag when the model is built, so it does not change while
     * the screen is alive.
     */
    val notificationVisibility: State<Boolean> = state(features.isEnabled(Chat))
    val notificationPermission: PermissionControl = permissionControl(
        Permission.REMOTE_NOTIFICATION,
        pref,
        PermissionCheckStrategy.ALL,
    )
    /**
     * switchMapMaybe drops an unfinished check or dialog from an earlier click when a new click
     * arrives, so only the latest click writes the stored flag.
     */
    val notificationCheckClicks: Action<Unit> = action { clicks ->
        clicks
            .switchMapMaybe {
                if (!notificationCheck.value) {
                    notificationPermission.checkRx()
                        .flatMap {
                            // A missing permission leads to the system-settings rationale. The
                            // value that flows on is either the result of a new request or the
                            // original denied status.
                            if (it.isGranted.not()) {
                                notificationRational
                                    .showForResultRx(RationalData.Notification.SystemSettings)
                                    .flatMap { result ->
                                        if (result is RationalResult.Ok) {
                                            notificationPermission.requestRx()
                                        } else {
                                            // Dismissing the dialog keeps the denied status, which
                                            // maps to false, so the switch stays off.
                                            Maybe.just(it)
                                        }
                                    }
                            } else {
                                Maybe.just(it)
                            }
                        }
                        .map { it.isGranted }
                } else {
                    // The switch is already on, so the click turns it off without touching the
                    // system permission.
                    Maybe.just(false)
                }
            }
            .doOnNext {
                // For example, a check that returns granted stores true, and a dismissed rationale
                // stores false.
                repo.isNotificationEnabled = it
            }
    }

    val notificationCheck: State<Boolean> = state {
        repo.notificationEnabledObservable()
    }
    val notificationCheckData: State<Pair<Text, Text>> = state(notificationData())
    val notificationRational: PermissionRationalControl = rationalControl()

    val locationRational: PermissionRationalControl = rationalControl()
    val locationPermission: PermissionControl = permissionControl(
        Permission.LOCATION_IN_BACKGROUND,
        pref,
        PermissionCheckStrategy.ANY
    )
    val locationBackgroundPermission: PermissionControl = permissionControl(
        Permission.BACKGROUND_LOCATION,
        pref,
        PermissionCheckStrategy.ALL
    )
    val locationCheckClicks: Action<Unit> = action { listener ->
        listener.doOnNext {
            // Clicks are ignored until the first user has loaded, because content is null before
            // then. After that, the role is handed to the internal action.
            domainState.value.content?.userRole?.let { locationCheckClicksInternal.consumer.accept(it) }
        }
    }

    /**
     * The role only chooses the dialog variant, through isPermissionGuide. Otherwise this follows
     * the same pattern as notificationCheckClicks.
     */
    val locationCheckClicksInternal: Action<UserRole> = action { listener ->
        listener.switchMapMaybe { userRole ->
            if (!locationCheck.value) {
                locationPermission.checkRx()
                    .flatMap {
                        when {
                            // This branch is tested first, so a status that is both permanently
                            // denied and denied takes the route to app settings through
                            // requestViaSettingsRx.
                            it.isDeniedPermanently -> {
                                locationRational.showForResultRx(RationalData.Location.SystemSettings(userRole.isPermissionGuide))
                                    .flatMap { result ->
                                        if (result is RationalResult.Ok) {
                                            locationPermission.requestViaSettingsRx()
                                        } else {
                                            Maybe.just(it)
                                        }
                                    }
                            }
                            // An ordinary denial shows the NavigateWithEase rationale, and
                            // accepting it asks again through the in-app request.
                            it.isDenied -> {
                                locationRational.showForResultRx(RationalData.Location.NavigateWithEase(userRole.isPermissionGuide))
                                    .flatMap { result ->
                                        if (result is RationalResult.Ok) {
                                            locationPermission.requestRx()
                                        } else {
                                            Maybe.just(it)
                                        }
                                    }
                            }
                            else -> {
                                // Already granted: no dialog is shown, and true is stored.
                                Maybe.just(it)
                            }
                        }
                    }
                    .map { it.isGranted }
            } else {
                Maybe.just(false)
            }
        }.doOnNext {
            repo.isLocationEnabled = it
        }
    }
    val locationCheck: State<Boolean> = state { repo.locationEnabledObservable() }
    val locationCheckData: State<Pair<Text, Text>> = state(locationData())
    val locationWarningData: State<Pair<Text, Text>> = state(locationWarningData())

    // Warn when location is enabled and granted, but background access is missing
    val locationWarningVisibility: State<Boolean> = state(false) {
        // Recomputed on each RESUMED event. switchMap drops the streams from the previous resume.
        // combineLatest emits only after all three sources have emitted, and it calls
        // updatePermissionStatuses on every combined value.
        lifecycleObservable
            .filter { it === PresentationModel.Lifecycle.RESUMED }
            .switchMap {
                val preciseLocationPermission = locationPermission.checkRx().toObservable()
                val backgroundPermission = locationBackgroundPermission.checkRx().toObservable()
                    .doOnNext {
                        // The stored background flag is refreshed on every resume, whether or not
                        // the warning is shown.
                        repo.isBackgroundLocationEnabled = it.isGranted
                    }
                Observables.combineLatest(
                    preciseLocationPermission,
                    backgroundPermission,
                    repo.locationEnabledObservable()
                ).map { (preciseStatus, backgroundStatus, locationCheck) ->
                    repo.updatePermissionStatuses()
                    // Example: switch on, precise location granted and background not granted
                    // gives true. If the switch is off, the result is false whatever the grants
                    // are.
                    locationCheck && preciseStatus.isGranted && !backgroundStatus.isGranted
                }
            }

    }
    val locationSettingsClicks: Action<Unit> = action {
        // Each click opens settings for background location. flatMapMaybe does not cancel earlier
        // requests, and the result is not stored here.
        it.flatMapMaybe { locationBackgroundPermission.requestViaSettingsRx() }
    }

    /**
     * Starts empty. Its content stays null until observeUser first emits, and locationCheckClicks
     * relies on that.
     */
    private val domainState: State<Data<User>> = state(Data())

    override fun onCreate() {
        super.onCreate()
        // Replaces the domain state with every user emission until the model is destroyed.
        dataRepository.observeUser().untilDestroy { user ->
            domainState.update { user }
        }
    }

    override fun onResume() {
        super.onResume()

        // The stored flag can only go down here. For example, stored true with the permission
        // revoked gives false, while stored false stays false even if the permission is granted.
        // The subscription ends at pause.
        notificationPermission.checkRx()
            .toObservable()
            .map { repo.isNotificationEnabled && it.isGranted }
            .doOnNext { repo.isNotificationEnabled = it }
            .subscribeSafe()
            .untilPause()

        locationPermission.checkRx()
            .toObservable()
            .map { repo.isLocationEnabled && it.isGranted }
            .doOnNext { repo.isLocationEnabled = it }
            .subscribeSafe()
            .untilPause()
    }

    /**
     * Title and description. The company name is passed to the description string as a format
     * argument.
     */
    private fun notificationData() = Pair(
        Text.Res(R.string.permissions_notification),
        Text.Res(
            R.string.permissions_notification_description,
            listOf(
                Text.Res(R.string.CompanyName)
            )
        )
    )

    private fun locationData() = Pair(
        Text.Res(R.string.permissions_location),
        Text.Res(
            R.string.permissions_location_description,
            listOf(
                Text.Res(R.string.CompanyName)
            )
        )
    )

    /**
     * Unlike the other two pairs, the description here takes no format arguments.
     */
    private fun locationWarningData() = Pair(
        Text.Res(R.string.permissions_location_warning_title),
        Text.Res(R.string.permissions_location_warning_description)
    )
}
