/*
 * Presentation model for one tour's detail screen. It gathers the tour, tour operator, user,
 * participants and location flags into one immutable DomainState held in domainState, and maps
 * each emission through stateMapper into uiState; kmlFilesState is derived from uiState in turn.
 * User input arrives through rxpm actions and item events, and each is passed to a small handler
 * object built with this PM, or to private methods that update domainState or start a new flow on
 * router. Location permission flows run in blocks named by string ids, mixing permission checks,
 * rationale dialogs and repository flags, then write their outcome back to both domainState and
 * the repository. Subscriptions made in onCreate last until destroy, while those made in onResume,
 * including a one-second poll that switches participant observing on or off, last until pause.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.logger.Logger
import com.solvodex.client.markers.Coordinates
import com.solvodex.client.markers.Marker
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionControl
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.PermissionResult
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.permissions.rational.PermissionRationalControl
import com.solvodex.client.permissions.rational.RationalData
import com.solvodex.client.permissions.rational.RationalResult
import com.solvodex.client.permissions.rational.rationalControl
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.MyTripAlternativesItem
import com.solvodex.client.ui.common.items.TextBaseActivityItem
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.InputData
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.TourActivityParcel
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract.UiState
import com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreenContract
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract
import com.solvodex.client.uikit.TabEvent
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.OpenedTourObservable
import com.solvodex.client.v2.domain.browser.BrowserInteractor
import com.solvodex.client.v2.domain.browser.UrlProvider
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.FileRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.wrapInTopFlow
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Used in onResume as the Observable.interval period, which RxJava also uses as the initial delay,
 * so the first check fires one second after resume.
 */
private const val CHECK_INTERVAL_SECONDS = 1L

/**
 * Two UserPermissionsRepository parameters, repo and permissionsRepository, are both read and
 * written for location flags below; whether they are the same instance depends on the caller.
 */
class TourDetailsScreenPm(
    private val dataRepository: DataRepository,
    private val openedTourObservable: OpenedTourObservable,
    internal val repo: UserPermissionsRepository,
    internal val fileRepository: FileRepository,
    private val urlProvider: UrlProvider,
    private val browserInteractor: BrowserInteractor,
    private val pref: PermissionPreferences,
    internal val permissionsRepository: UserPermissionsRepository,
    private val tourRepository: TourRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    /**
     * A getter, so a new ScreenEvent is built on every access rather than stored.
     */
    override val screenEvent: ScreenEvent get() = ScreenEvent("MyTrip")

    // region handlers
    private val tooltipShownHandler = TooltipShownListener(this)
    /**
     * Handlers built with this can reach the internal members of this class, such as domainState,
     * repo, fileRepository, handleLocationClicked and setDocumentsTooltipShown, because they are
     * declared in the same module.
     */
    private val tooltipClickedHandler = TooltipClickedListener(this)
    private val selectItemHandler = SelectItemHandler(this)
    private val selectMarkerHandler = SelectMarkerHandler(this)
    private val infoWindowClickedHandler = InfoWindowClickedHandler(this)
    private val infoWindowClosedHandler = InfoWindowClosedHandler(this)
    private val mapClickedHandler = MapClickedHandler(this)
    private val mapAnimationCompletedHandler = MapAnimationCompletedHandler(this)
    /**
     * Referenced without construction and invoked as a function on each UiState, so it keeps no
     * per-screen state.
     */
    private val kmlFilesSelector = KmlFilesOfUi
    private val kmlFilesLoader = KmlFilesDownloader(this)
    private val tabEventFilter = IsTabSelectedEvent
    private val asSelectedTab = AsSelectedEvent
    private val selectedTabFilter = IsNewDaySelected(this)
    private val tabSelectedHandler = TabSelectedListener(this)
    private val locationAllowedHandler = LocationAllowedHandler(this)
    private val participantFilter = UsersLoadedCheck
    private val participantHandler = UsersHandler(this)
    private val onResumeClearUpdate = ResetUsersUpdate
    private val menuDocumentsUpdate = MenuItemClickFlagUpdate
    private val menuLocationUpdate = MenuItemClickOtherFlagUpdate
    private val backgroundTooltipUpdate = BackgroundLocationPermissionsCleared
    /**
     * These factories build a fresh update object per call that carries the given value, and that
     * object is then passed to update(domainState, ...).
     */
    private fun tourOperatorUpdate(tourOperator: Data<TourOperator>) = SetTourOperatorUpdate(tourOperator)
    /**
     * Declared as an extension on Data<User> so the call site reads it.userUpdate(); unlike most
     * of the factories, it also receives this PM.
     */
    private fun Data<User>.userUpdate() = SetUserUpdate(this@TourDetailsScreenPm, this)
    private fun TourParticipant.participantUpdate() = SetParticipantUpdate(this)
    private fun locationResultUpdate(granted: Boolean) = LocationGrantedUpdate(granted)
    private fun backgroundSettingsUpdate(granted: Boolean) = BackgroundLocationGrantedUpdate(granted)
    private fun backgroundPermissionUpdate(result: PermissionResult) = BackgroundLocationResultUpdate(result, this)
    private fun expandedSlotsUpdate(slots: Set<Any>) = TextBaseActivitySlotsUpdate(slots)
    private fun kmlFailedUpdate(file: File) = RemoveFileFromList(file)
    // endregion

    // region actions

    val bottomSheetState = state<Int>()

    val tooltipShownAction = action<String> {
        doOnNext { tooltipShownHandler(it) }
    }

    val tooltipClickedAction = action<String> {
        doOnNext { tooltipClickedHandler(it) }
    }

    /**
     * distinctUntilChanged drops a repeated selection of an equal item, so tapping the same item
     * twice runs the handler only once.
     */
    val selectItemAction = action<Item> {
        distinctUntilChanged().doOnNext { selectItemHandler(it) }
    }

    val selectMarkerAction = action<Marker> {
        doOnNext { selectMarkerHandler(it) }
    }

    val infoWindowClicked = action<Unit> {
        doOnNext { infoWindowClickedHandler(it) }
    }

    val infoWindowClosed = action<Unit> {
        doOnNext { infoWindowClosedHandler(it) }
    }

    val mapClickedAction = action<Unit> {
        doOnNext { mapClickedHandler(it) }
    }

    val onMapAnimationCompleted = action<Unit> {
        doOnNext { mapAnimationCompletedHandler(it) }
    }

    /**
     * Recomputed on every uiState emission. switchMap abandons an in-flight download when a newer
     * file selection arrives, so only the latest load's list reaches this state. onCreateKmlFailed
     * also edits this state directly.
     */
    val kmlFilesState = state<List<File>> {
        uiState.observable.map { kmlFilesSelector(it) }.switchMap { kmlFilesLoader(it) }
    }

    /**
     * The stages run in a fixed order: keep only tab-selection events, convert them, keep those
     * that IsNewDaySelected accepts, then drop consecutive duplicates. Only after all four does
     * the handler run.
     */
    val tabSelectedAction = action<TabEvent> {
        filter { tabEventFilter(it) }
            .map { asSelectedTab(it) }
            .filter { selectedTabFilter(it) }
            .distinctUntilChanged()
            .doOnNext { tabSelectedHandler(it) }
    }

    // endregion

    // region locationPermissions

    val locationRational: PermissionRationalControl = rationalControl()
    /**
     * The foreground control and the background control below differ in their permission and in
     * their check strategy, ANY versus ALL.
     */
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

    /**
     * Seeded with the repository's stored flag, then follows locationEnabledObservable, running
     * the handler on each emission; checkLocationPermissions reads its current value.
     */
    private val locationAllowedState = state(permissionsRepository.isLocationEnabled) {
        permissionsRepository.locationEnabledObservable().doOnNext { locationAllowedHandler(it) }
    }

    // endregion

    // region domain state
    internal val domainState = state(
        DomainState(
            Data(),
            Data(),
            Data(),
            Data(),
            setOf(),
            permissionsRepository.isLocationEnabled,
            null,
            null,
            null,
            permissionsRepository.locationTooltipShown,
            null,
            null,
            true,
            System.currentTimeMillis()
        )
    )
    // endregion

    // region uiState
    val uiState = state<UiState> {
        // MapStateFunction wraps stateMapper, so every domainState emission, even one that only
        // touches a single field, produces a full new UiState.
        domainState.observable.map(MapStateFunction(stateMapper))
    }
    // endregion

    // region commands
    val scrollToTopCommand = command<Unit>()

    /**
     * Fired each time a TourParticipant arrives on the event bus in onCreate.
     */
    val moveToHalfCommand = command<Unit>()
    // endregion

    override fun onCreate() {
        // Subscriptions below are tied to destroy, so they stay alive across pause and resume.
        super.onCreate()
        // The same check also runs under the same id in onResume, but there it is bound to pause
        // instead of destroy.
        untilDestroySingle("check_background_location_permissions") {
            checkBackgroundLocationPermissions()
        }
        // Each tour model emission replaces only the tour field via copy, leaving every other
        // DomainState field unchanged.
        tourRepository.observeTourModel(inputData.tourId)
            .doOnNext { data -> update(domainState) { it.copy(tour = data) } }
            .subscribeSafe()
            .untilDestroy()
        untilDestroy(dataRepository.observeTourOperator()) { update(domainState, tourOperatorUpdate(it)) }
        untilDestroy(dataRepository.observeUser()) { update(domainState, it.userUpdate()) }
        // A null anywhere in the chain yields an empty list. distinctUntilChanged means the
        // browser preload runs only when the URL list itself changes, not on every state update.
        domainState.observable
            .map { (it.tour.content?.tour?.tourPreTripItems?.run(urlProvider::getUrls)) ?: emptyList() }
            .distinctUntilChanged()
            .doOnNext(BrowserPreloadReference(browserInteractor))
            .subscribeSafe()
            .untilDestroy()
        // Every TourParticipant published on the shared bus, from any sender, both updates the
        // state and asks the bottom sheet to move to half.
        services.bus.observable()
            .filter { it is TourParticipant }
            .map { it as TourParticipant }
            .doOnNext {
                update(domainState, it.participantUpdate())
                moveToHalfCommand.accept(Unit)
            }
            .subscribeSafe()
            .untilDestroy()
    }

    override fun onResume() {
        super.onResume()
        untilPauseSingle("check_background_location_permissions") {
            checkBackgroundLocationPermissions()
        }
        // Paired with onTourClosed in onPause, so the tour counts as opened only while the screen
        // is resumed.
        openedTourObservable.onTourOpened(inputData.tourId)
        // The stored flag can only be lowered here, never raised. For example, a stored true with
        // a check that is not granted becomes false, and a stored false stays false. If check
        // returns null, the flag is left untouched.
        untilPauseSingle("restore_location_permissions") {
            locationPermission.check()?.apply {
                repo.isLocationEnabled = if (!repo.isLocationEnabled || !isGranted) false else true
            }
        }

        // Every second, once the tour is loaded, the poll reads isNeedToMonitorLocation.
        // distinctUntilChanged lets switchMap act only when the flag flips: a sequence false,
        // false, true clears once, then starts one participant subscription.
        Observable.interval(
            CHECK_INTERVAL_SECONDS,
            TimeUnit.SECONDS
        ).filter {
            domainState.value.tour.content != null
        }.map {
            // The non-null assertion relies on the filter just above having seen a loaded tour.
            domainState.value.tour.content!!.tour.tourDates.isNeedToMonitorLocation
        }.distinctUntilChanged()
            .switchMap {
                Logger.log(Logger.Priority.DEBUG, null, "start users observing: $it")
                if (it) {
                    // Participant updates pass through UsersLoadedCheck before the handler;
                    // dispatchError routes stream errors to the PM's error handling.
                    tourRepository.observeTourParticipants(inputData.tourId).filter {
                        participantFilter(it)
                    }.doOnNext {
                        participantHandler(it)
                    }.dispatchError()
                } else {
                    // A one-shot callable that applies onResumeClearUpdate when monitoring is off.
                    // switchMap also disposes any participant stream that was running.
                    Observable.fromCallable {
                        update(domainState, onResumeClearUpdate)
                    }
                }
            }
            .subscribeSafe()
            .untilPause()
    }

    override fun onPause() {
        super.onPause()
        openedTourObservable.onTourClosed()
    }

    /**
     * Events of any other type fall into else and are ignored, as are clicks on items that are
     * neither menu items nor activity cards.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> when (val item = event.item) {
                is MenuItem -> handleMenuItemClick(item)
                is CardActivityItem -> {
                    navigateTourActivity(item.parcel as TourActivityParcel)
                }
            }

            is MyTripAlternativesItem.ItemSelected ->
                handleActivityItemSelection(event.item)

            is TextBaseActivityItem.ButtonClicked -> {
                handleTextBaseActivityClicked(event.parcel)
            }

            else -> Unit
        }
    }

    /**
     * Returns null until domainState holds a value and the tour content with its bounds has
     * loaded.
     */
    fun getBounds(): List<Coordinates>? =
        domainState.valueOrNull?.tour?.content?.tour?.bounds

    /**
     * Dispatches on the menu item's uniqueProperty string; unrecognised strings do nothing.
     */
    private fun handleMenuItemClick(item: MenuItem) {
        when (item.uniqueProperty) {
            "location_statuses" -> {
                // Treated as false while the tour is not yet loaded.
                val isGroup =
                    domainState.value.tour.content?.tour?.tourDates?.isNeedToMonitorLocation
                        ?: false
                router.startFLow(
                    wrapInTopFlow(
                        AppScreen.LocationStatuses(
                            LocationStatusesScreenContract.InputData(
                                inputData.tourId,
                                isGroup
                            )
                        )
                    )
                )
            }

            "tour_documents" -> {
                // Both the click-flag update and the tooltip marking happen before, and whether or
                // not, any navigation follows.
                update(domainState, menuDocumentsUpdate)
                setDocumentsTooltipShown()
                domainState.value.tour.content?.tour?.run {
                    // Pre-trip items take priority over tickets. A tour with neither opens
                    // nothing. requireNotNull throws if tourTemplateId is null while pre-trip
                    // items exist.
                    if (hasPreTripItems) {
                        router.startFLow(
                            wrapInTopFlow(
                                AppScreen.TourDocuments(
                                    TourDocumentsScreenContract.InputData(
                                        inputData.tourId,
                                        requireNotNull(domainState.value.tour.content?.tour?.tourTemplateId)
                                    )
                                )
                            )
                        )
                    } else if (!tourTickets.isNullOrEmpty()) {
                        router.startFLow(
                            wrapInTopFlow(
                                AppScreen.TourTickets(
                                    TourTicketsScreenContract.InputData(
                                        inputData.tourId
                                    )
                                )
                            )
                        )
                    }
                }
            }

            "location_permission" -> {
                // The state flag is updated before the permission flow starts.
                update(domainState, menuLocationUpdate)
                handleLocationClicked()
            }

            "check_in" -> {
                router.startFLow(
                    wrapInTopFlow(
                        AppScreen.CheckIn(
                            CheckInScreenContract.InputData(
                                inputData.tourId
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Does nothing until the user with a role has loaded. Foreground location not allowed leads to
     * the foreground flow. Allowed with background exactly false leads to the settings flow.
     * Allowed with background true or null goes back to the foreground flow, which then switches
     * sharing off.
     */
    internal fun handleLocationClicked() {
        val currentState = domainState.value
        val userRole = currentState.user.content?.userRole ?: return
        val hasPermission = currentState.locationAllowed == true
        // True here means background location is known to be not allowed, not that it is allowed.
        val backgroundPermission = currentState.backgroundLocationAllowed == false
        when {
            !hasPermission -> checkLocationPermissions(userRole)
            backgroundPermission -> checkBackgroundLocationPermissionsAndRequestViaSettings(userRole)
            else -> checkLocationPermissions(userRole)
        }
    }

    /**
     * Acts as a toggle. When locationAllowedState is true or null, no check runs and isEnabled is
     * false, so sharing is switched off. When it is false, the permission is checked: null counts
     * as off, permanent denial offers the settings rationale, and plain denial offers the in-app
     * rationale and then a request. A declined rationale or a null request result falls back to
     * the original check result.
     */
    private fun checkLocationPermissions(userRole: UserRole) {
        val id = "check_location_permissions"
        untilDestroySingle(id) {
            val isLocationAllowed = locationAllowedState.value
            val isEnabled = if (isLocationAllowed == false) {
                val result = locationPermission.check()
                    when {
                        null == result -> false
                        result.isDeniedPermanently -> {
                            val data =
                                RationalData.Location.SystemSettings(userRole.isPermissionGuide)
                            locationRational.showForResult(data).let {
                                when (it) {
                                    is RationalResult.Ok -> {
                                        locationPermission.requestViaSettings()?.isGranted
                                                ?: result.isGranted
                                    }

                                    else -> result.isGranted
                                }
                            }
                        }

                        result.isDenied -> {
                            locationRational.showForResult(
                                RationalData.Location.NavigateWithEase(userRole.isPermissionGuide)
                            ).let {
                                when (it) {
                                    is RationalResult.Ok -> {
                                        locationPermission.request()?.isGranted ?: result.isGranted
                                    }

                                    else -> result.isGranted
                                }
                            }
                        }

                        else -> result.isGranted
                    }
            } else false
            // The outcome goes to three places in turn: domainState, the repository flag, and a
            // toast-style message naming enabled or disabled.
            update(domainState, locationResultUpdate(isEnabled))
            repo.isLocationEnabled = isEnabled
            textMessageCommand.accept(
                Text.Res(if (isEnabled) R.string.location_sharing_enabled else R.string.location_sharing_disabled)
            )
        }
    }

    /**
     * Runs only when backgroundLocationAllowed is exactly false; any other value yields false. A
     * null check result counts as granted. Only a not-granted result shows the settings rationale,
     * and a declined rationale yields false.
     */
    private fun checkBackgroundLocationPermissionsAndRequestViaSettings(userRole: UserRole) {
        val id = "check_background_location_permissions_and_request_via_settings"
        untilDestroySingle(id) {
            val isEnabled = if (domainState.value.backgroundLocationAllowed == false) {
                when (locationBackgroundPermission.check()?.isGranted ?: true) {
                    false -> {
                        val data =
                            RationalData.Location.SystemSettings(userRole.isPermissionGuide)
                        locationRational.showForResult(data).let {
                            when (it) {
                                is RationalResult.Ok -> {
                                    // Settings are opened through the background permission
                                    // control, and a missing result counts as not granted.
                                    locationBackgroundPermission.requestViaSettings()?.isGranted ?: false
                                }

                                else -> false
                            }
                        }
                    }

                    else -> true
                }
            } else false
            // Both domainState and the repository's background flag receive the same value,
            // keeping them in step.
            update(domainState, backgroundSettingsUpdate(isEnabled))
            repo.isBackgroundLocationEnabled = isEnabled
        }
    }

    /**
     * Suspends inside the Single blocks started in onCreate and onResume. If the repository still
     * says background is enabled but the permission is no longer granted, the state is cleared and
     * locationTooltipShown is reset to false. Otherwise the check result is stored. A null check
     * skips both branches, but permission statuses are still refreshed.
     */
    private suspend fun checkBackgroundLocationPermissions() {
        locationBackgroundPermission.check()?.let {
            if (repo.isBackgroundLocationEnabled && !it.isGranted) {
                update(domainState, backgroundTooltipUpdate)
                permissionsRepository.locationTooltipShown = false
            } else {
                update(domainState, backgroundPermissionUpdate(it))
            }
        }
        repo.updatePermissionStatuses()
    }

    /**
     * Copies the parcel fields one to one into the activity detail screen's input.
     */
    private fun navigateTourActivity(parcel: TourActivityParcel) {
        router.startFLow(
            wrapInTopFlow(
                AppScreen.TourActivityDetails(
                    TourActivityDetailsScreenContract.InputData(
                        parcel.tourId,
                        parcel.tourTimeSlotId,
                        parcel.tourActivityId,
                        parcel.single
                    )
                )
            )
        )
    }

    /**
     * Only CardActivityItem.Activity items carrying a TourActivityParcel are handled; anything
     * else returns silently.
     */
    private fun handleActivityItemSelection(item: Item) {
        val parcel = (item as? CardActivityItem.Activity)?.parcel as? TourActivityParcel ?: return
        untilDestroy {
            tourRepository.selectTourActivity(
                parcel.tourId,
                parcel.tourTimeSlotId,
                parcel.tourActivityId
            )
            // Tracked only after selectTourActivity returns, since both run in sequence inside the
            // same block; if selection throws, no event is sent.
            services.analytics.track(
                CpAnalyticsEvent.SelectionChanged(
                    parcel.tourTimeSlotId,
                    parcel.tourId
                )
            )
        }
    }

    /**
     * Toggles the parcel in a copy of the set so the current state's set is never mutated. For
     * example, {A} with A clicked becomes {}, and {A} with B clicked becomes {A, B}. Membership
     * relies on the parcel's equals.
     */
    private fun handleTextBaseActivityClicked(parcel: Any) {
        val current = domainState.value.expandedSlots.toMutableSet()

        if (domainState.value.expandedSlots.contains(parcel)) {
            current.remove(parcel)
        } else {
            current.add(parcel)
        }
        update(domainState, expandedSlotsUpdate(current))
    }

    /**
     * Does nothing while the user is unknown. Staff pass null to the repository; everyone else
     * passes this tour's id.
     */
    internal fun setDocumentsTooltipShown() {
        val isStaff = domainState.value.user.content?.userRole?.isStaff ?: return
        permissionsRepository.setDocumentsTooltipShown(if (isStaff) null else inputData.tourId)
    }

    /**
     * The only place in the shown code that feeds bottomSheetState.
     */
    fun setBottomSheetState(newState: Int) {
        bottomSheetState.accept(newState)
    }

    /**
     * The failed file is removed from the shown list first and only then deleted from storage,
     * both inside one destroy-bound block.
     */
    fun onCreateKmlFailed(file: File) {
        untilDestroy {
            update(kmlFilesState, kmlFailedUpdate(file))
            fileRepository.deleteFile(file)
        }
    }
}
