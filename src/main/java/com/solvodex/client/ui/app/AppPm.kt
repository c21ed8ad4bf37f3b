/*
 * Root screen model of the app. In onCreate it starts long-lived work that lasts until destroy:
 * in-app update prompts, cold start, the login, logout and verification request streams, ticket,
 * document and image downloads, location and notification status tracking, and analytics. The
 * public entry points onRegularAuth, onMagicAuth, onRestoreAuth and onPushAuth each ensure an
 * access token, usually wait for cold start, and then may replace the root screen chain through
 * NavigationHandler and router. Two mutable fields are shared across these paths: syncingJob, the
 * single running sync and poll coroutine that startSyncing restarts, and
 * requestRequiredVerification, the login request that is waiting for a magic-link result. Helper
 * callables such as ColdStartAction, LogoutRunner and TicketFileDownload are given this instance.
 */
package com.solvodex.client.ui.app

import android.Manifest
import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.CpAnalyticsInteractor
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.ErrorEventHandler
import com.solvodex.client.base.IOData
import com.solvodex.client.base.Services
import com.solvodex.client.base.events.ErrorEvent
import com.solvodex.client.base.events.Event
import com.solvodex.client.base.logNext
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.error.NoConnectionException
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_in_app_update.InAppUpdateInteractor
import com.solvodex.client.features.feature_in_app_update.UpdatePriority
import com.solvodex.client.features.feature_in_app_update.UpdateStatus
import com.solvodex.client.features.feature_in_app_update.UpdateType
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.Logger.Priority.DEBUG
import com.solvodex.client.logger.Logger.Priority.ERROR
import com.solvodex.client.performance.startTrace
import com.solvodex.client.performance.stopTrace
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.permissions.flow.PermissionsFlowControl
import com.solvodex.client.permissions.flow.PermissionsFlowControlFactory
import com.solvodex.client.permissions.flow.permissionsFlowControl
import com.solvodex.client.push.PushDestination
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.widget.DialogControl
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.common.items.ActionButtonItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.blocking_progress.BlockingProgress
import com.solvodex.client.uikit.blocking_progress.withProgress
import com.solvodex.client.v2.domain.AuthInteractor
import com.solvodex.client.v2.domain.DownloadImageModel
import com.solvodex.client.v2.domain.branch.BranchStartupHandler
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import com.solvodex.client.v2.domain.model.enum_.NotificationStatus
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult
import com.solvodex.client.v2.domain.repository.AuthRepository
import com.solvodex.client.v2.domain.repository.AuthRequestsRepository
import com.solvodex.client.v2.domain.repository.ColdStartRepository
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.FileRepository
import com.solvodex.client.v2.domain.repository.ImageRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.wrapInTopFlow

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Takes IOData.EmptyInput, so the screen has no input data of its own. screenEvent reports it to
 * analytics as "Root".
 */
class AppPm internal constructor(
    private val permissionsFlowControlFactory: PermissionsFlowControlFactory,
    internal val authInteractor: AuthInteractor,
    internal val blockingProgress: BlockingProgress,
    private val mapper: AppContract.Mapper,
    private val inAppUpdateInteractor: InAppUpdateInteractor,
    private val errorEventHandler: ErrorEventHandler,
    private val conversationInteractor: ConversationInteractor,
    private val branchStartupHandler: BranchStartupHandler,
    internal val fileRepository: FileRepository,
    private val navigationHandler: NavigationHandler,
    private val analyticsInteractor: CpAnalyticsInteractor,
    private val pref: PermissionPreferences,
    internal val userPermissionsRepository: UserPermissionsRepository,
    private val imageRepository: ImageRepository,
    internal val coldStartRepository: ColdStartRepository,
    internal val authRepository: AuthRepository,
    internal val authRequestsRepository: AuthRequestsRepository,
    private val syncRepository: SyncRepository,
    internal val tourRepository: TourRepository,
    private val dataRepository: DataRepository,
    services: Services,
) : BaseFlowPm<IOData.EmptyInput>(IOData.EmptyInput, services), AnalyticsScreen {

    override val screenEvent get() = ScreenEvent("Root")

    private companion object {
        const val TAG = "AppPm"
        // Parcel tag that showCheckUserError attaches to the retryable network ErrorState. The
        // retryAction subscription in onCreate matches this tag and reruns onRegularAuth.
        const val RETRY_REGULAR_AUTH = "retry_regular_auth"
    }

    val dialogControl: DialogControl<Dialog.Model, Dialog.Result> = dialogControl()
    /**
     * The two controls differ in permission set and check strategy. In onCreate their checkRx
     * results become the first two inputs to LocationStatusResolver.
     */
    val locationPermission = permissionControl(Permission.LOCATION_IN_BACKGROUND, pref, PermissionCheckStrategy.ANY)
    val locationBackgroundPermission = permissionControl(Permission.BACKGROUND_LOCATION, pref, PermissionCheckStrategy.ALL)

    val permissionsFlowControl: PermissionsFlowControl = permissionsFlowControl(permissionsFlowControlFactory)
    /**
     * switchMapSingle drops a NotificationPermissionCountAction that is still running when a new
     * Unit arrives. The action is only accepted from doAfterLogin, and only when chat is
     * available.
     */
    private val notificationPermissionAction = action<Unit> {
        switchMapSingle {
            NotificationPermissionCountAction(this@AppPm)(it)
        }
    }

    /**
     * Set when login returns VerificationRequired, then passed to handleMagicAuth once a
     * verification result arrives. It is cleared after a Changed or Error login result and in both
     * the Verified and Error branches of processMagicLinkVerificationResult.
     */
    private var requestRequiredVerification: AuthRequest? = null

    /**
     * One lock per instance, so every logout run started from this screen model shares it.
     */
    internal val logoutMutex = Mutex()

    override fun onCreate() {
        super.onCreate()
        // Every progress request from BlockingProgress is forwarded to progressState until
        // destroy.
        blockingProgress.observeRequests()
            .untilDestroy { progressState.accept(it) }

        untilDestroy { inAppUpdateInteractor.onCreate() }
        // Branch order decides the update type. An Available status at BLOCKER priority or higher
        // with an immediate update gets IMMEDIATE. Otherwise any Available status with a flexible
        // update gets FLEXIBLE; for example, a BLOCKER status with only the flexible flag falls
        // through to FLEXIBLE. An Available status with neither flag does nothing.
        inAppUpdateInteractor.observeUpdateStatus().untilDestroy { status ->
            when {
                status is UpdateStatus.Available && status.priority >= UpdatePriority.BLOCKER && status.immediateUpdateAvailable -> {
                    inAppUpdateInteractor.requestUpdate(UpdateType.IMMEDIATE)
                }
                status is UpdateStatus.Available && status.flexibleUpdateAvailable -> {
                    inAppUpdateInteractor.requestUpdate(UpdateType.FLEXIBLE)
                }
                status is UpdateStatus.Downloaded -> {
                    // If the mapper returns no dialog, result is null and nothing happens.
                    // completeUpdate runs only when the dialog result is a click on an
                    // ActionButtonItem whose parcel is Restart; any other outcome leaves the
                    // update downloaded.
                    val result = mapper.mapRestartDialog()?.let { dialogControl.showForResult(it) }
                    if(result is Dialog.Result.Event) {
                        with (result.parcel) {
                            if(this is ItemClicked && this.item is ActionButtonItem) {
                                val parcel = item.parcel
                                if(parcel is AppContract.Parcel.Restart) {
                                    inAppUpdateInteractor.completeUpdate()
                                }
                            }
                        }
                    }
                }
            }
        }

        // The cold start runs in its own coroutine. The next block waits for it under the blocking
        // progress, so the overlay stays visible until cold start completes.
        untilDestroy { ColdStartAction(this@AppPm)() }
        untilDestroy {
            blockingProgress.withProgress { coldStartRepository.awaitColdStartCompleted() }
        }

        // Reads the current error state on each retry and acts only when its parcel is
        // RETRY_REGULAR_AUTH. It then reruns regular auth and hides the error with
        // ErrorState(false); other retry parcels are ignored here.
        getObservable(retryAction)
            .subscribeSafe { errorState.valueOrNull?.let {
                if(it.parcel == RETRY_REGULAR_AUTH) {
                    onRegularAuth()
                    errorState.accept(ErrorState(false))
                }
            }}.untilDestroy()

        // Syncing stops before each login. It restarts right away on Canceled or Error, through
        // doAfterLogin on Changed, and for VerificationRequired only once the verification result
        // is processed.
        authRequestsRepository.observeLoginRequests().asFlow().untilDestroy { request ->
            startSyncing(false)
            val result = authInteractor.login(request)
            // VerificationRequired is handled before the when so the request is kept for the later
            // magic-link result. handleLogIn then pushes the verification screen, and the early
            // return skips the branches below.
            if (result is ChangeEmailResult.VerificationRequired) {
                requestRequiredVerification = request
                handleLogIn(result, request)
                return@untilDestroy
            }
            when (result) {
                is ChangeEmailResult.Canceled -> startSyncing(true)
                is ChangeEmailResult.Changed -> {
                    services.analytics.track(CpAnalyticsEvent.LoggedIntoApp())
                    // For an Itinerary caller, an AddTourParticipant startup is built from the
                    // caller's itinerary id, date and time and run through preprocessBranchData
                    // before navigation. That call shows the participant-created message when it
                    // succeeds.
                    request.caller.let {
                        when (it) {
                            is AuthCaller.Itinerary -> {
                                BranchStartup.AddTourParticipant(
                                    null,
                                    it.itineraryId,
                                    it.date,
                                    it.time,
                                ).also { data -> preprocessBranchData(data) }
                            }
                            else -> Unit
                        }
                    }
                    requestRequiredVerification = null
                    // doAfterLogin launches its own coroutine, so handleLogIn navigates without
                    // waiting for the post-login sync.
                    doAfterLogin()
                    handleLogIn(result, request)
                }
                is ChangeEmailResult.Error -> {
                    requestRequiredVerification = null
                    showLoginError(result)
                    startSyncing(true)
                }
                is ChangeEmailResult.VerificationRequired -> Unit
            }
        }

        authRequestsRepository.observeLogoutRequests().asFlow().untilDestroy {
            Logger.log(DEBUG, TAG, "Logout, requested")
            // LogoutRunner runs the logouts one at a time under logoutMutex, skips them while
            // restricted and fetches a fresh anonymous token afterwards, so the 401 of a request
            // made without a token can't request logouts again and again.
            LogoutRunner(this@AppPm).run()
        }

        // Verification results that arrive as requests go through the same processing as a magic
        // code checked in onMagicAuth.
        authRequestsRepository.observeVerificationResultProcessRequests().asFlow().untilDestroy { request ->
            processMagicLinkVerificationResult(request.result, request.branchData)
        }

        // All three progress flows drive the same overlay, so whichever emits last decides whether
        // it is visible.
        authRepository.observeChangeEmailProgress().asFlow().untilDestroy(blockingProgress::setVisibility)
        authRepository.observeCheckUserProgress().asFlow().untilDestroy(blockingProgress::setVisibility)
        authRepository.observeVerificationProgress().asFlow().untilDestroy(blockingProgress::setVisibility)

        // Non-empty ticket sets are turned into lists so distinctUntilChanged can skip a repeated
        // batch. The outer concatMap finishes one batch before starting the next, and the inner
        // one downloads a single ticket at a time on the io scheduler. For example, emissions
        // [A,B], [A,B], [A,B,C] download A and B, skip the second emission, then download A, B and
        // C again.
        tourRepository.observeTicketsToDownload()
            .filter(TourTicketsHaveContent::invoke)
            .map(TourTicketsContent::invoke)
            .filter { it.isNotEmpty() }
            .map { it.toList() }
            .distinctUntilChanged()
            .concatMap { tickets ->
                Observable.fromIterable(tickets)
                    .concatMap {
                        Observable.wrap(TicketFileDownload(this@AppPm)(it))
                            .subscribeOn(Schedulers.io())
                    }
            }
            .subscribeSafe()
            .untilDestroy()
        // Only non-empty, changed image lists reach imageRepository.preload, and each one is
        // wrapped in a DownloadImageModel.
        ContentFlow(ContentPresentFlow(tourRepository.observeTourDownloadImages().asFlow()))
            .filter { it.images.isNotEmpty() }
            .map { DownloadImageModel(it.images.toList()) }
            .distinctUntilChanged()
            .untilDestroy {
                imageRepository.preload(it)
            }

        // Same batching as the ticket pipeline: each changed, non-empty document list is
        // downloaded one file at a time on the io scheduler, batch after batch.
        tourRepository.observeDocumentsToDownload()
            .filter(DocumentsHaveContent::invoke)
            .map(DocumentsContent::invoke)
            .filter { it.isNotEmpty() }
            .map { it.toList() }
            .distinctUntilChanged()
            .concatMap { documents ->
                Observable.fromIterable(documents)
                    .concatMap {
                        Observable.wrap(DocumentFileDownload(this@AppPm)(it))
                            .subscribeOn(Schedulers.io())
                    }
            }
            .subscribeSafe()
            .untilDestroy()

        // The analytics user id follows the user's email and becomes null when the user has no
        // content.
        dataRepository.observeUser()
            .distinctUntilChanged()
            .untilDestroy {
                services.analytics.setUserId(it.content?.email)
            }

        // Start tracking location status.
        Observable
            .merge(
                userPermissionsRepository.observeUpdatePermissionStatusesRequest(),
                lifecycleObservable.filter { it.isResumeEvent }.map { Unit },
            )
            .switchMap {
                // Each trigger, whether an explicit status-update request or a resume, restarts
                // the check through switchMap. combineLatest emits only after the fine check, the
                // background check and the location-enabled stream have all emitted. The result is
                // then resolved to a LocationStatus, deduplicated, logged and stored in
                // userPermissionsRepository.locationStatus.
                Observables.combineLatest(
                    locationPermission.checkRx().toObservable(),
                    locationBackgroundPermission.checkRx().toObservable()
                        .doOnNext {
                            with(services){
                                // Every background check result also writes the stored coarse and
                                // fine grant flags into the repository as granted or denied.
                                if(pref.backgroundLocationPermissionGranted){
                                    userPermissionsRepository.setLocationPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                                } else {
                                    userPermissionsRepository.setLocationPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
                                }
                            }
                            if(pref.fineLocationPermissionGranted) {
                                userPermissionsRepository.setLocationPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                            } else {
                                userPermissionsRepository.setLocationPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
                            }
                        },
                    userPermissionsRepository.locationEnabledObservable()
                )
            }
            .map { (fine, background, enabled) ->
                LocationStatusResolver(Triple(fine, background, enabled))
            }
            .distinctUntilChanged()
            .logNext(TAG) {
                "$it"
            }
            .doOnNext { userPermissionsRepository.locationStatus = it }
            .subscribeSafe()
            .untilDestroy()

        // Analytics
        userPermissionsRepository.notificationStatusObservable(false)
            .subscribeSafe {
                // Only ENABLED is reported as an enabled event; every other status is reported as
                // disabled. The status name goes with the event.
                val event = if (it == NotificationStatus.ENABLED) {
                    CpAnalyticsEvent.NotificationEnabled(it.name)
                } else {
                    CpAnalyticsEvent.NotificationDisabled(it.name)
                }
                services.analytics.track(event)
            }
            .untilDestroy()

        userPermissionsRepository.locationStatusObservable(false)
            .subscribeSafe {
                // Only DENIED is reported as disabled; any other location status is reported as
                // enabled.
                val event = if (it == LocationStatus.DENIED) {
                    CpAnalyticsEvent.LocationDisabled(it.name)
                } else {
                    CpAnalyticsEvent.LocationEnabled(it.name)
                }
                services.analytics.track(event)
            }
            .untilDestroy()
        dataRepository.observeUserDeleted()
            .subscribeSafe {
                // A logout is requested only while logged in, so a user-deleted event during an
                // anonymous session does nothing.
                if(authRepository.isLoggedIn) {
                    authRequestsRepository.requestLogout()
                }
            }
            .untilDestroy()
    }

    override fun onResume() {
        super.onResume()
        // untilPause ties the interactor's resume work to the resumed period. onPause then
        // notifies the interactor directly.
        untilPause { inAppUpdateInteractor.onResume() }
    }

    override fun onPause() {
        super.onPause()
        inAppUpdateInteractor.onPause()
    }

    /**
     * ErrorEvents go to errorEventHandler, and its Boolean becomes the handled result. Every other
     * event goes to the base class.
     */
    override fun handleEvent(event: Event): Boolean = when (event) {
        is ErrorEvent -> {
            errorEventHandler.handleErrorEvent(event)
        }
        else -> super.handleEvent(event)
    }

    /**
     * Order of steps: stop sync, ensure a token, wait for cold start, read active tours, then
     * branch. Checked starts chat and sync, schedules analytics only for unrestricted users, and
     * navigates. Error navigates as restricted and then shows the error. ForceLogout only requests
     * a logout. Any other result does nothing, and syncing stays stopped.
     */
    fun onRegularAuth() {
        untilDestroy {
            Logger.log(DEBUG, TAG, "Regular auth")
            startTrace("Auth-Regular")
            startSyncing(false)
            val userCheckResult = authInteractor.ensureAccessTokenAvailable()
            Logger.log(DEBUG, TAG, "Regular auth, $userCheckResult")
            coldStartRepository.awaitColdStartCompleted()
            Logger.log(DEBUG, TAG, "Regular auth, cold start completed")
            val activeTours = tourRepository.getActiveTours()
            if (userCheckResult is UserCheckResult.Checked) {
                initChat()
                startSyncing(true)
                if (!userCheckResult.isRestricted) analyticsInteractor.schedule()
                handleRegularAuth(userCheckResult.isRestricted, activeTours, null)
            } else if (userCheckResult is UserCheckResult.Error) {
                handleRegularAuth(true, activeTours, null)
                showCheckUserError(userCheckResult)
            } else if (userCheckResult is UserCheckResult.ForceLogout) {
                authRequestsRepository.requestLogout()
            }
            stopTrace("Auth-Regular")
        }
    }

    /**
     * When authCode is neither null nor empty, the code is verified and the result goes to
     * processMagicLinkVerificationResult, which finishes the flow, so the trace stops early.
     * Otherwise the method waits for cold start and navigates by deep link.
     */
    fun onMagicAuth(data: BranchStartup) {
        untilDestroy {
            Logger.log(DEBUG, TAG, "Magic auth, $data")
            startTrace("Auth-Magic")
            startSyncing(false)
            val authCode = data.authCode
            val userCheckResult = authInteractor.ensureAccessTokenAvailable()
            if (authCode.isNullOrEmpty()) {
                coldStartRepository.awaitColdStartCompleted()
            } else {
                val verificationResult = authRepository.checkMagicCode(authCode)
                processMagicLinkVerificationResult(verificationResult, data)
                stopTrace("Auth-Magic")
                return@untilDestroy
            }
            // A failed user check only shows a message for throttling or server unavailability,
            // then navigates with the raw branch data. A Checked user gets the branch data
            // preprocessed first, and the preprocessed result drives the deep link.
            if (userCheckResult !is UserCheckResult.Checked) {
                when (userCheckResult) {
                    is UserCheckResult.Error.RequestThrottled -> {
                        textMessageCommand.accept(Text.Res(R.string.auth_verification_throttled))
                    }
                    is UserCheckResult.Error.ServerUnavailable -> {
                        textMessageCommand.accept(Text.Res(R.string.error_server_unavailable))
                    }
                    // Ignore
                    else -> Unit
                }
                startSyncing(true)
                handleDeepLink(userCheckResult, data)
            } else {
                val proceededBranchData = preprocessBranchData(data)
                startSyncing(true)
                handleDeepLink(userCheckResult, proceededBranchData)
            }
            stopTrace("Auth-Magic")
        }
    }

    /**
     * Never navigates. Chat and syncing start only when the user check succeeds; otherwise syncing
     * stays stopped.
     */
    fun onRestoreAuth() {
        untilDestroy {
            Logger.log(DEBUG, TAG, "Restore auth")
            startTrace("Auth-Restore")
            startSyncing(false)
            val result = authInteractor.ensureAccessTokenAvailable()
            Logger.log(DEBUG, TAG, "Restore auth, $result")
            coldStartRepository.awaitColdStartCompleted()
            Logger.log(DEBUG, TAG, "Restore auth, cold start completed")
            if (result is UserCheckResult.Checked) initChat().also { startSyncing(true) }
            stopTrace("Auth-Restore")
        }
    }

    /**
     * Works like onRegularAuth, but the push destination goes to navigation. An Error shows its
     * message without navigating, and analytics scheduling is not triggered here.
     */
    fun onPushAuth(destination: PushDestination) {
        untilDestroy {
            Logger.log(DEBUG, TAG, "Push auth")
            startTrace("Auth-Push")
            startSyncing(false)
            val result = authInteractor.ensureAccessTokenAvailable()
            Logger.log(DEBUG, TAG, "Push auth, $result")
            coldStartRepository.awaitColdStartCompleted()
            Logger.log(DEBUG, TAG, "Push auth, cold start completed")
            val activeTours = tourRepository.getActiveTours()
            if (result is UserCheckResult.Checked) {
                initChat()
                startSyncing(true)
                handleRegularAuth(result.isRestricted, activeTours, destination)
            } else if (result is UserCheckResult.Error) {
                showCheckUserError(result)
            } else if (result is UserCheckResult.ForceLogout) {
                authRequestsRepository.requestLogout()
            }
            stopTrace("Auth-Push")
        }
    }

    /**
     * newRootChain replaces the whole screen stack with the chain that the navigation handler
     * builds.
     */
    private fun handleDeepLink(result: UserCheckResult, branchData: BranchStartup) {
        router.newRootChain(navigationHandler.handleDeepLink(result, branchData))
    }

    private fun handleMagicAuth(result: MagicLinkVerificationResult, branchData: BranchStartup, authRequest: AuthRequest?) {
        router.newRootChain(navigationHandler.handleMagicAuth(result, branchData, authRequest))
    }

    private fun handleRegularAuth(
        isRestricted: Boolean,
        activeTours: List<Dates>,
        pushDestination: PushDestination?
    ) {
        router.newRootChain(navigationHandler.handleRegularAuth(isRestricted, activeTours, pushDestination))
    }

    /**
     * A completed login replaces the root chain. VerificationRequired uses navigateTo, which
     * pushes the verification screen on top of the current chain.
     */
    private fun handleLogIn(changeResult: ChangeEmailResult.Success, request: AuthRequest) {
        when(changeResult) {
            is ChangeEmailResult.Changed -> router.newRootChain(navigationHandler.handleLogIn(changeResult.isRestricted, request))
            is ChangeEmailResult.VerificationRequired -> router.navigateTo(navigationHandler.handleVerificationRequired(changeResult, request))
        }
    }

    /**
     * Replaces the root chain with the handler's logged-out destination.
     */
    internal fun handleLogOut() {
        router.newRootChain(navigationHandler.handleLogOut())
    }

    /**
     * Maps each login error subtype to a text message. The throttled and server-unavailable texts
     * are the same ones the other error mappers use.
     */
    private fun showLoginError(result: ChangeEmailResult.Error) {
        when (result) {
            is ChangeEmailResult.Error.General -> {
                textMessageCommand.accept(Text.Res(R.string.auth_change_email_error))
            }
            is ChangeEmailResult.Error.RequestThrottled -> {
                textMessageCommand.accept(Text.Res(R.string.auth_verification_throttled))
            }
            is ChangeEmailResult.Error.ServerUnavailable -> {
                textMessageCommand.accept(Text.Res(R.string.error_server_unavailable))
            }
        }
    }

    /**
     * Maps each verification error subtype to a text message. Only LinkExpired has its own
     * expired-link text.
     */
    private fun showMagicLinkVerificationError(result: MagicLinkVerificationResult.Error) {
        when (result) {
            is MagicLinkVerificationResult.Error.General -> {
                textMessageCommand.accept(Text.Res(R.string.auth_verification_error))
            }
            is MagicLinkVerificationResult.Error.LinkExpired -> {
                textMessageCommand.accept(Text.Res(R.string.auth_verification_expired))
            }
            is MagicLinkVerificationResult.Error.RequestThrottled -> {
                textMessageCommand.accept(Text.Res(R.string.auth_verification_throttled))
            }
            is MagicLinkVerificationResult.Error.ServerUnavailable -> {
                textMessageCommand.accept(Text.Res(R.string.error_server_unavailable))
            }
        }
    }

    /**
     * Only a General error caused by NoConnectionException becomes a retryable error state tagged
     * RETRY_REGULAR_AUTH. Because of that tag, retrying reruns onRegularAuth even when the error
     * came from onPushAuth. Other General causes show the generic check error.
     */
    private fun showCheckUserError(result: UserCheckResult.Error) {
        when {
            result is UserCheckResult.Error.General && result.cause is NoConnectionException -> {
                errorState.accept(ErrorState(
                    true,
                    services.resources.getString(R.string.error_network),
                    RETRY_REGULAR_AUTH
                ))
            }
            result is UserCheckResult.Error.RequestThrottled -> {
                textMessageCommand.accept(Text.Res(R.string.auth_verification_throttled))
            }
            result is UserCheckResult.Error.ServerUnavailable -> {
                textMessageCommand.accept(Text.Res(R.string.error_server_unavailable))
            }
            else -> {
                textMessageCommand.accept(Text.Res(R.string.auth_check_error))
            }
        }
    }

    /**
     * Shows the blocking progress while the handler runs. On failure the unchanged input is logged
     * and returned, and finally hides the progress on every path. The participant-created message
     * depends on the input type, not on the handler's output.
     */
    private suspend fun preprocessBranchData(branchData: BranchStartup): BranchStartup {
        var result: BranchStartup = branchData
        Logger.log(DEBUG, null, "preprocessBranchData: input: $result")
        try {
            blockingProgress.setVisibility(true)
            result = branchStartupHandler.preprocessBranchData(branchData)
            if (branchData is BranchStartup.AddTourParticipant) {
                textMessageCommand.accept(Text.Res(R.string.add_participant_result_created))
            }
        } catch (e: Throwable) {
            e.rethrowCancellationException()
            result = branchData
            Logger.log(ERROR, "preprocessBranchData: error", error = e)
        } finally {
            blockingProgress.setVisibility(false)
        }
        Logger.log(DEBUG, null, "preprocessBranchData: output: $result")
        return result
    }

    /**
     * Holds at most one sync coroutine. startSyncing cancels it before anything else, so
     * startSyncing(false) only stops syncing, and two calls with true leave just the second job
     * running.
     */
    private var syncingJob: Job? = null

    internal fun startSyncing(run: Boolean) {
        Logger.log(DEBUG, TAG, "Start syncing $run")
        syncingJob?.cancel()
        if (run) syncingJob = untilDestroy {
            // syncUserDataIfNeeded runs to completion before pollData starts, inside the same job.
            syncRepository.syncUserDataIfNeeded()
            syncRepository.pollData()
        }
    }

    /**
     * Starts chat initialization in a separate coroutine. Callers do not wait for it.
     */
    private fun initChat() {
        untilDestroy {
            conversationInteractor.init()
        }
    }

    /**
     * A failed post-login sync is logged, not propagated, so polling, chat initialization and
     * analytics scheduling still start afterwards. The notification permission flow runs only when
     * chat is available.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun doAfterLogin() {
        untilDestroy {
            startTrace("Sync-PostLogin")
            try {
                syncRepository.syncUserData()
            } catch (cause: Throwable) {
                cause.rethrowCancellationException()
                Logger.log(ERROR, TAG, "Post login sync failed.", cause)
            }
            startSyncing(true)
            if(conversationInteractor.isChatAvailable()) {
                notificationPermissionAction.accept(Unit)
            }
            initChat()
            analyticsInteractor.schedule()
            stopTrace("Sync-PostLogin")
        }
    }

    /**
     * For a Verified result, the method waits for cold start, preprocesses the branch data, tracks
     * the login, navigates with the pending login request, starts post-login work and then clears
     * the request. For an Error, it shows the message, navigates with the raw branch data and
     * restarts syncing. Any other result changes nothing and keeps the pending request.
     */
    private suspend fun processMagicLinkVerificationResult(result: MagicLinkVerificationResult, branchData: BranchStartup) {
        if (result is MagicLinkVerificationResult.Verified) {
            if (result.isNewUser) {
                // A new user: log out the current one, then authenticate with the pending response
                authInteractor.logout()
                authRepository.authenticateFromPendingResponse()
            }
            coldStartRepository.awaitColdStartCompleted()
            val proceededBranchData = preprocessBranchData(branchData)
            services.analytics.track(CpAnalyticsEvent.LoggedIntoApp())
            handleMagicAuth(result, proceededBranchData, requestRequiredVerification)
            doAfterLogin()
            requestRequiredVerification = null
        } else if (result is MagicLinkVerificationResult.Error) {
            coldStartRepository.awaitColdStartCompleted()
            showMagicLinkVerificationError(result)
            handleMagicAuth(result, branchData, requestRequiredVerification)
            startSyncing(true)
            requestRequiredVerification = null
        }
    }

    /**
     * Pushes the full-screen audio player, wrapped in a top flow, onto the current chain instead
     * of replacing the root.
     */
    fun onAudioPlayerDestination(destination: PushDestination.AudioPlayer) {
        router.navigateTo(
            AppScreen.AudioPlayerFullScreen(
                FullScreenAudioPlayerScreenContract.InputData
            ).wrapInTopFlow()
        )
    }
}
