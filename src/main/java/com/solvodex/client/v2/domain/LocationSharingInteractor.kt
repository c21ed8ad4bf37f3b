/*
 * Decides when and how this device reports the user's location, from the user's permissions,
 * whether location is enabled, the tours' tracking windows and which tour is open. Four
 * subscriptions are set up in initialize: tour data and scheduled START/STOP events change a
 * shared tracking trigger through startTrackingInternal and stopTrackingInternal, and each change
 * is pushed through a relay into a pipeline that picks precise location updates or a geofence from
 * recent movement. A fourth subscription asks for one extra precise fix when the app starts or
 * resumes. Every reported location is sent to the server and then saved locally, and those saved
 * locations feed the next movement calculation.
 */
package com.solvodex.client.v2.domain

import android.location.Location
import androidx.lifecycle.Lifecycle
import com.solvodex.client.AppLifecycleObservable
import com.solvodex.client.base.Optional
import com.solvodex.client.base.Quadruple
import com.solvodex.client.base.logError
import com.solvodex.client.base.onIo
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.events.domain.EventObservable
import com.solvodex.client.events.domain.EventScheduler
import com.solvodex.client.gms.geofence.GeofenceClient
import com.solvodex.client.gms.geofence.model.GeofenceEvent
import com.solvodex.client.location.LocationProvider
import com.solvodex.client.location.LocationRepository
import com.solvodex.client.location.LocationRequest
import com.solvodex.client.location.LocationService
import com.solvodex.client.logger.Logger
import com.solvodex.client.permissions.UserPermissionsRepository
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.allOf
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.isGranted
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.TourRepository
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import kotlin.math.abs

/**
 * Every subscription made here, including the clear and geofence removal started when tracking
 * stops, is added to the injected disposable, so disposing it ends all of this work.
 */
class LocationSharingInteractor(
    private val disposable: CompositeDisposable,
    private val eventObservable: EventObservable,
    private val eventScheduler: EventScheduler,
    private val tourRepository: TourRepository,
    private val dataRepository: DataRepository,
    private val permissionRepository: UserPermissionsRepository,
    private val locationProvider: LocationProvider,
    private val locationService: LocationService,
    private val locationRepository: LocationRepository,
    private val geofenceClient: GeofenceClient,
    private val openedTourObservable: OpenedTourObservable,
    private val appLifecycleObservable: AppLifecycleObservable,
) {

    /**
     * Carries each new trigger into the first pipeline of initialize. A PublishRelay replays
     * nothing, so only triggers sent after initialize has subscribed are acted on.
     */
    private val startTracking = PublishRelay.create<TrackingTrigger>()

    /**
     * Written only while holding trackingLock, but read without it in the app lifecycle pipeline,
     * so Volatile keeps that read current.
     */
    @Volatile
    private var trackingTrigger: TrackingTrigger = TrackingTrigger.STOPPED

    /**
     * Makes the read, compare, write and relay emission in the start, stop and geofence paths one
     * step, so two threads cannot both see the old trigger and both start or stop the service.
     */
    private val trackingLock = Any()

    /**
     * Nothing runs until this is called; each call subscribes four more pipelines, so it is meant
     * to be called once.
     */
    fun initialize() {

        Logger.log(Logger.Priority.INFO, TAG, "initialize")

        // combineLatest emits only once both the relay and the user have a value, and again on
        // either change; switchMap then drops the previous location work, so a new trigger or user
        // update always replaces what was running.
        Observables
            .combineLatest(
                startTracking,
                dataRepository.observeUser().mapNotNull { it.content }.asObservable()
            )
            .doOnNext {
                Logger.log(Logger.Priority.INFO, TAG, "tracking trigger and user $it")
            }
            .switchMap {
                val (trigger, user) = it
                // Here isGuide means the user holds both location-reporting actions, unlike the
                // second pipeline, which derives it from the opened tour.
                val permissionGranted = user.permissions.isGranted(
                    Permissions.Scope.USER,
                    allOf(
                        Permissions.Action.REPORT_LOCATION,
                        Permissions.Action.REPORT_LOCATION_X2
                    )
                )
                // For example, (regular=true, forcePrecise=true) runs the Guide or Default precise
                // request directly, (true, false) runs the movement-based logic, and STOPPED
                // (false, false) maps to an empty stream, which cancels whatever was running.
                when {
                    // call only to force precise geolocation to get one precise location
                    trigger.regular && trigger.forcePrecise -> {
                        handleAction(getPreciseAction(isGuide = permissionGranted))
                    }

                    // work as usual
                    trigger.regular -> {
                        runTrackingLogic(isGuide = permissionGranted)
                    }

                    // do nothing
                    else -> {
                        Observable.empty<Unit>()
                    }
                }
            }
            .onIo()
            .subscribeSafe()
            .addTo(disposable)

        // startWith gives the opened-tour stream an initial empty value, because combineLatest
        // would otherwise emit nothing until some tour had been opened.
        Observables
            .combineLatest(
                tourRepository
                    .observeToursDates()
                    .doOnNext { Logger.log(Logger.Priority.INFO, TAG, "toursDates $it") },
                permissionRepository.locationEnabledObservable()
                    .doOnNext { Logger.log(Logger.Priority.INFO, TAG, "locationEnabled $it") },
                openedTourObservable.observeOpenedTour()
                    .startWith(Optional.empty())
                    .doOnNext { Logger.log(Logger.Priority.INFO, TAG, "openedTourId $it") },
                dataRepository.observeUser()
                    .mapNotNull { it.content }
                    .asObservable()
            ) { a, b, c, d ->
                Quadruple(a, b, c, d)
            }
            // make sure the work runs on IO
            .observeOn(Schedulers.io())
            .onIo()
            .subscribeSafe {
                val (toursDates: List<Dates>, locationEnabled: Boolean, openedTourId: Optional<Long>, user: User) = it

                // Needs only REPORT_LOCATION, plus location enabled; failing either stops tracking
                // and cancels every scheduled event.
                if (
                    user.permissions.isGranted(
                        Permissions.Scope.USER,
                        anyOf(
                            Permissions.Action.REPORT_LOCATION
                        )
                    ) && locationEnabled
                ) {
                    // A tour can be in both lists, in which case it gets a STOP event here and
                    // both START and STOP events below.
                    val toursToMonitorLocation = toursDates.filter { it.isNeedToMonitorLocation }
                    val upcomingTours = toursDates.filter { it.isUpComing() }
                    Logger.log(Logger.Priority.INFO, TAG, "toursToMonitorLocation ${toursToMonitorLocation.size}")
                    Logger.log(Logger.Priority.INFO, TAG, "upcomingTours ${upcomingTours.size}")

                    if (toursToMonitorLocation.isNotEmpty()) {
                        Logger.log(Logger.Priority.INFO, TAG, "schedule stop events for toursToMonitorLocation")

                        // A STOP is scheduled for each tour being monitored now, so tracking is
                        // rechecked when its tracking window ends.
                        toursToMonitorLocation.forEach {
                            eventScheduler.schedule(
                                LocationSharingScheduledEvent(
                                    tourId = it.tourId,
                                    datetime = it.positionTrackEndDatetime,
                                    type = LocationSharingScheduledEvent.Type.STOP
                                )
                            )
                        }

                        // Precise tracking is forced only when the opened tour is one of the tours
                        // being monitored now; with no opened tour this is false.
                        val isGuide = if (openedTourId.isEmpty()) {
                            false
                        } else {
                            toursToMonitorLocation.any { it.tourId == openedTourId.get() }
                        }
                        // forcePrecise is passed even when false, so opening and then closing a
                        // monitored tour turns forced precision back off and sends a new trigger.
                        startTrackingInternal(
                            regular = true,
                            forcePrecise = isGuide
                        )
                    } else {
                        // With no tour to monitor, tracking stops, but the upcoming tours below
                        // still get their START and STOP events.
                        stopTrackingInternal()
                    }

                    if (upcomingTours.isNotEmpty()) {
                        Logger.log(Logger.Priority.INFO, TAG, "schedule events for upcomingTours")

                        // Each upcoming tour gets both ends of its tracking window scheduled, so
                        // tracking can start and stop later without this subscription emitting
                        // again.
                        upcomingTours.forEach {
                            eventScheduler.schedule(
                                LocationSharingScheduledEvent(
                                    tourId = it.tourId,
                                    datetime = it.positionTrackStartDatetime,
                                    type = LocationSharingScheduledEvent.Type.START
                                )
                            )
                            eventScheduler.schedule(
                                LocationSharingScheduledEvent(
                                    tourId = it.tourId,
                                    datetime = it.positionTrackEndDatetime,
                                    type = LocationSharingScheduledEvent.Type.STOP
                                )
                            )
                        }
                    }
                } else {
                    stopTrackingInternal()
                    // Cancels scheduled events, so no START event can turn tracking back on while
                    // permission or location is missing.
                    eventScheduler.clear()
                }
            }
            .addTo(disposable)

        // Acts on scheduled location sharing events only; concatMapSingle handles them one at a
        // time in arrival order, so a slow repository lookup for a STOP cannot be overtaken by a
        // later event.
        eventObservable
            .observeEvents()
            .filter {
                it is LocationSharingScheduledEvent
            }
            .map {
                it as LocationSharingScheduledEvent
            }
            .doOnNext {
                Logger.log(Logger.Priority.INFO, TAG, "scheduled event received $it")
            }
            .concatMapSingle {
                // A STOP does not stop tracking if the repository still returns any tour to
                // monitor, since another tour's window may still be open.
                if (it.isStop) {
                    tourRepository.getToursToMonitorLocation()
                        .map { it.isNotEmpty() }
                } else if (it.isStart) {
                    Single.just(true)
                } else {
                    Single.just(false)
                }
            }
            .onIo()
            .subscribeSafe {
                if (it) {
                    // Only regular is set; forcePrecise keeps its current value, because
                    // startTrackingInternal reads null as "keep".
                    startTrackingInternal(regular = true)
                } else {
                    stopTrackingInternal()
                }
            }
            .addTo(disposable)

        // Asks for a single precise fix when the app comes to the foreground while tracking is on.
        Observables
            .combineLatest(
                appLifecycleObservable.observeAppLifecycle(),
                dataRepository.observeUser().mapNotNull { it.content }.asObservable()
            )
            .filter {
                val (appLifecycle, user) = it
                // ON_START always passes; ON_RESUME passes only when the user has both
                // location-reporting actions; all other events are dropped.
                when (appLifecycle) {
                    Lifecycle.Event.ON_START -> true
                    Lifecycle.Event.ON_RESUME -> {
                        user.permissions.isGranted(
                            Permissions.Scope.USER,
                            allOf(
                                Permissions.Action.REPORT_LOCATION,
                                Permissions.Action.REPORT_LOCATION_X2
                            )
                        )
                    }

                    else -> false
                }
            }
            .doOnNext {
              Logger.log(Logger.Priority.INFO, TAG, "forced appLifecycle and user trigger $it")
            }
            .switchMap {
                val (_, user) = it
                // defer reads trackingTrigger when switchMap subscribes, not when the pipeline is
                // built, so the current trigger decides.
                Observable.defer {
                    // Skipped when tracking is off, or when forcePrecise is on because the first
                    // pipeline is already requesting precise fixes.
                    if (trackingTrigger.isTracking() && !trackingTrigger.forcePrecise) {
                        val permissionGranted = user.permissions.isGranted(
                            Permissions.Scope.USER,
                            allOf(
                                Permissions.Action.REPORT_LOCATION,
                                Permissions.Action.REPORT_LOCATION_X2
                            )
                        )
                        Logger.log(Logger.Priority.INFO, TAG, "forced single precise request")
                        // take(1) ends the request after the first fix has been sent and saved; a
                        // later lifecycle event cancels an unfinished one through switchMap.
                        handleAction(getPreciseAction(isGuide = permissionGranted)).take(1)
                    } else {
                        Observable.empty<Unit>()
                    }
                }
            }
            .onIo()
            .subscribeSafe()
            .addTo(disposable)
    }

    /**
     * A null argument keeps that field's current value. Example: from STOPPED, (regular=true,
     * forcePrecise=true) gives (true, true), which differs and was not tracking, so the relay
     * fires and the service starts; a later call with only regular=true keeps forcePrecise=true,
     * finds no change and only logs.
     */
    private fun startTrackingInternal(
        regular: Boolean? = null,
        forcePrecise: Boolean? = null
    ) {
        Logger.log(Logger.Priority.INFO, TAG, "start tracking internal called: regular=$regular, forcePrecise=$forcePrecise")
        synchronized(trackingLock) {
            val newTrigger = trackingTrigger.copy(
                regular = regular ?: trackingTrigger.regular,
                forcePrecise = forcePrecise ?: trackingTrigger.forcePrecise
            )
            val isTrackingBefore = trackingTrigger.isTracking()
            if (trackingTrigger != newTrigger) {
                trackingTrigger = newTrigger
                // The location service is started only on the move from not tracking to tracking;
                // if tracking was already on, the new trigger just restarts the first pipeline's
                // location work.
                if (!isTrackingBefore) {
                    Logger.log(Logger.Priority.INFO, TAG, "tracking will be started $trackingTrigger")
                    startTracking.accept(trackingTrigger)
                    locationService.start()
                } else {
                    Logger.log(Logger.Priority.INFO, TAG, "tracking will be restarted with new trigger $trackingTrigger")
                    startTracking.accept(trackingTrigger)
                }
            } else {
                Logger.log(Logger.Priority.INFO, TAG, "tracking already started $trackingTrigger")
            }
        }
    }

    /**
     * Does nothing unless tracking; otherwise it resets the trigger, cancels the first pipeline's
     * work, stops the service, clears the stored locations and removes the geofence.
     */
    private fun stopTrackingInternal() {
        synchronized(trackingLock) {
            if (trackingTrigger.isTracking()) {
                trackingTrigger = TrackingTrigger.STOPPED
                Logger.log(Logger.Priority.INFO, TAG, "tracking will be stopped $trackingTrigger")
                // Sending STOPPED makes the first pipeline switch to an empty stream, which
                // cancels any geofence or precise location work still running.
                startTracking.accept(trackingTrigger)
                locationService.stop()
                // Clearing the stored locations means the next tracking session computes movement
                // only from its own fixes.
                rxCompletable { locationRepository.clear() }
                    .subscribeSafe()
                    .addTo(disposable)
                geofenceClient.removeGeofence(GEOFENCE_ID)
                    .subscribeSafe()
                    .addTo(disposable)
            } else {
                Logger.log(Logger.Priority.INFO, TAG, "tracking already stopped $trackingTrigger")
            }
        }
    }

    /**
     * Returns null until at least getLocationCount locations exist, for example 9 of the 10 needed
     * when not a guide. Otherwise it sums the step distances in metres and averages the step
     * speeds in metres per second; the newest fix becomes lastLocation.
     */
    private fun calculateMovement(
        locations: List<Location>,
        isGuide: Boolean
    ): MovementResult? {

        val count = getLocationCount(isGuide)
        if (locations.size < count) {
            return null
        }

        // Newest first, so take(count) below keeps the most recent fixes and first() gives the
        // latest one.
        val sortedLocations = locations.sortedByDescending { it.time }

        val distances = mutableListOf<Pair<Float, Float>>()

        // Since locations.size is at least count, indexes 0 to count-2 always pass this check, so
        // distances has at least count-1 entries and the average below never divides by zero.
        sortedLocations.take(count).forEachIndexed { index, location ->
            if (index < locations.size - 1) {
                val nextLocation = locations[index + 1]

                val d = location.distanceTo(nextLocation)
                // Whole seconds from integer division, so two fixes under 1000 ms apart give t = 0
                // and a speed of 0 rather than a division by zero.
                val t = abs(nextLocation.time - location.time) / 1000
                val s = if (t == 0L) {
                    0f
                } else {
                    d / t
                }

                distances.add(Pair(d, s))
            }
        }

        val totalDistance = distances.sumOf { it.first.toDouble() }.toFloat()
        val averageSpeed = (distances.sumOf { it.second.toDouble() } / distances.size).toFloat()

        // Example: step speeds averaging 3 m/s with 80 m in total become (80, 3, newest fix).
        return MovementResult(
            totalDistanceMeter = totalDistance,
            averageSpeed = averageSpeed,
            lastLocation = sortedLocations.first()
        )
    }

    private fun getAction(
        movementResult: MovementResult?,
        isGuide: Boolean
    ): Action {
        // Checked in order. With the numbers above, 3 is below the vehicle threshold and 80 m is
        // under 100, so the result is a 200 m geofence around the newest fix. An average of 25
        // would pick Vehicle instead, and 500 m at 3 would fall through to Guide or Default. Null
        // picks Default.
        return when {
            // unspecified movement result
            movementResult == null -> {
                Action.TrackPreciseLocation.Default
            }

            // vehicle
            movementResult.averageSpeed >= VEHICLE_SPEED_THRESHOLD -> {
                Action.TrackPreciseLocation.Vehicle
            }

            // other
            movementResult.totalDistanceMeter < OTHER_DISTANCE_THRESHOLD -> {
                Action.TrackSignificantLocation.Other(movementResult.lastLocation)
            }

            else -> {
                getPreciseAction(isGuide)
            }
        }
    }

    /**
     * Guide asks for a fix every 30 seconds; Default allows 30 seconds as the fastest and 60
     * seconds as the usual interval.
     */
    private fun getPreciseAction(
        isGuide: Boolean
    ): Action {
        return when {
            // guide
            isGuide -> {
                Action.TrackPreciseLocation.Guide
            }

            else -> {
                Action.TrackPreciseLocation.Default
            }
        }
    }

    /**
     * Guides need 20 recent fixes before movement is judged, others 10.
     */
    private fun getLocationCount(
        isGuide: Boolean
    ): Int {
        return when {
            // guide
            isGuide -> {
                LOCATIONS_COUNT_GUIDE
            }

            else -> {
                LOCATIONS_COUNT
            }
        }
    }

    /**
     * Each list of stored locations becomes an Action. distinctUntilChanged keeps an unchanged
     * action from restarting its location request or geofence, and switchMap cancels the previous
     * action's work when a different one arrives. Locations saved by handleAction go to the same
     * repository this method reads from.
     */
    private fun runTrackingLogic(
        isGuide: Boolean
    ): Observable<Unit> {
        return locationRepository.observeLocations()
            .map {
                // Trims to the newest count fixes; calculateMovement then judges only these.
                it
                    .sortedByDescending { it.time }
                    .take(getLocationCount(isGuide))
            }
            .doOnNext {
                Logger.log(Logger.Priority.INFO, TAG, "calculated last locations: ${it.size}")
            }
            .map {
                val movementResult = calculateMovement(it, isGuide = isGuide)
                Logger.log(Logger.Priority.INFO, TAG, "calculated movement: $movementResult")
                val action = getAction(movementResult, isGuide = isGuide)
                Logger.log(Logger.Priority.INFO, TAG, "action: $action")
                action
            }
            .distinctUntilChanged()
            .switchMap {
                Logger.log(Logger.Priority.INFO, TAG, "filtered action: $it")
                handleAction(it)
            }
    }

    /**
     * Runs one action until it is cancelled by the caller's switchMap, emitting Unit after each
     * location has been sent and saved.
     */
    private fun handleAction(
        action: Action
    ): Observable<Unit> {
        return when (action) {
            // significant location tracking case
            is Action.TrackSignificantLocation -> {
                // One geofence id is shared, so the old geofence is removed before the new one is
                // added; a failed remove or add is logged and skipped, and waiting for events
                // still begins.
                geofenceClient
                    .removeGeofence(GEOFENCE_ID)
                    .doOnComplete {
                        Logger.log(Logger.Priority.INFO, TAG, "geofence removed")
                    }
                    .doOnError {
                        Logger.log(Logger.Priority.ERROR, TAG, it.toString())
                    }
                    .onErrorComplete()
                    .andThen(
                        geofenceClient
                            .addCircularGeofence(
                                id = GEOFENCE_ID,
                                latitude = action.lastLocation.latitude,
                                longitude = action.lastLocation.longitude,
                                radiusMeters = action.radiusMeters
                            )
                            .doOnComplete {
                                Logger.log(Logger.Priority.INFO, TAG, "geofence added")
                            }
                            .doOnError {
                                Logger.log(Logger.Priority.ERROR, TAG, it.toString())
                            }
                            .onErrorComplete()
                    )
                    .andThen(
                        geofenceClient
                            .observeGeofenceEvent()
                            .doOnSubscribe {
                                Logger.log(Logger.Priority.INFO, TAG, "geofence subscription")
                            }
                            .doOnError {
                                Logger.log(Logger.Priority.ERROR, TAG, it.toString())
                            }
                            .doOnNext {
                                Logger.log(Logger.Priority.INFO, TAG, "geofence event $it")
                            }
                            .filter {
                                // Only boundary crossings that carry a triggering location are
                                // used, so checkNotNull below cannot fail.
                                it.kind == GeofenceEvent.Kind.CROSSING_BOUNDARY
                            }
                            .filter {
                                it.triggeringLocation != null
                            }
                            .switchMap {
                                val location = checkNotNull(it.triggeringLocation)
                                // A failed send is logged and ignored, so the location is still
                                // saved locally.
                                dataRepository
                                    .sendUserLocation(location.latitude, location.longitude)
                                    .doOnSuccess {
                                        Logger.log(Logger.Priority.INFO, TAG, "geofence location sent")
                                    }
                                    .logError(TAG)
                                    .ignoreElement()
                                    .onErrorComplete()
                                    .andThen(
                                        rxCompletable { locationRepository.save(listOf(location)) }
                                            .doOnComplete {
                                                Logger.log(Logger.Priority.INFO, TAG, "geofence location saved")
                                            }
                                    )
                                    .doOnComplete {
                                        // we need to know that we finished writing to database
                                        // after that restart tracking
                                        synchronized(trackingLock) {
                                            // After the save, the trigger is sent again with
                                            // regular=true, which makes the first pipeline drop
                                            // this geofence stream and judge movement again. The
                                            // emitted copy does not change the trackingTrigger
                                            // field.
                                            if (trackingTrigger.isTracking()) {
                                                Logger.log(Logger.Priority.INFO, TAG, "tracking should be restarted")
                                                startTracking
                                                    .accept(trackingTrigger.copy(regular = true))
                                            } else {
                                                // If tracking was stopped in the meantime, a trigger
                                                // with regular=false is sent, so the first pipeline
                                                // runs nothing.
                                                startTracking
                                                    .accept(trackingTrigger.copy(regular = false))
                                            }
                                        }
                                    }
                                    .andThen(
                                        Observable.just(Unit)
                                    )
                            }
                    )
            }

            is Action.TrackPreciseLocation -> {
                // Streams fixes at the action's request settings; for each fix the send and save
                // run in that order, and switchMap drops an unfinished send or save when a newer
                // fix arrives.
                locationProvider
                    .observeLocation(action.request)
                    .doOnNext {
                    }
                    .doOnError {
                        Logger.log(Logger.Priority.ERROR, TAG, it.toString())
                    }
                    .switchMap { location ->
                        dataRepository
                            .sendUserLocation(location.latitude, location.longitude)
                            .doOnSuccess {
                                Logger.log(Logger.Priority.INFO, TAG, "precise location sent")
                            }
                            .logError(TAG)
                            .ignoreElement()
                            .onErrorComplete()
                            .andThen(
                                rxCompletable { locationRepository.save(listOf(location)) }
                                    .doOnComplete {
                                        Logger.log(Logger.Priority.INFO, TAG, "precise location saved")
                                    }
                            )
                            .andThen(
                                Observable.just(Unit)
                            )
                    }
            }
        }
    }

    /**
     * TrackSignificantLocation waits for a geofence boundary crossing around a known point;
     * TrackPreciseLocation streams high-accuracy fixes.
     */
    private sealed interface Action {

        sealed interface TrackSignificantLocation : Action {

            /**
             * Geofence radius in metres around lastLocation.
             */
            val radiusMeters: Float

            val lastLocation: Location

            /**
             * Defaults to a 5000 m radius.
             */
            data class Vehicle(
                override val lastLocation: Location,
                override val radiusMeters: Float = VEHICLE_RADIUS_METERS
            ) : TrackSignificantLocation

            /**
             * Defaults to a 200 m radius; getAction creates it when total movement is under 100 m.
             */
            data class Other(
                override val lastLocation: Location,
                override val radiusMeters: Float = OTHER_RADIUS_METERS
            ) : TrackSignificantLocation
        }

        sealed interface TrackPreciseLocation : Action {

            /**
             * Interval and priority passed to locationProvider.observeLocation; all three kinds
             * ask for high accuracy.
             */
            val request: LocationRequest

            object Default : TrackPreciseLocation {

                override val request = LocationRequest(
                    intervalMillis = DEFAULT_INTERVAL,
                    fastestIntervalMillis = DEFAULT_FASTEST_INTERVAL,
                    priority = LocationRequest.Priority.HIGH_ACCURACY
                )
            }

            object Vehicle : TrackPreciseLocation {

                /**
                 * Both intervals are 5 minutes, so a vehicle is sampled far less often than the 30
                 * and 60 second requests of Default and Guide.
                 */
                override val request = LocationRequest(
                    intervalMillis = VEHICLE_INTERVAL,
                    fastestIntervalMillis = VEHICLE_INTERVAL,
                    priority = LocationRequest.Priority.HIGH_ACCURACY
                )
            }

            object Guide : TrackPreciseLocation {

                /**
                 * Uses the 30 second value for both intervals, the most frequent of the three
                 * requests.
                 */
                override val request = LocationRequest(
                    intervalMillis = DEFAULT_FASTEST_INTERVAL,
                    fastestIntervalMillis = DEFAULT_FASTEST_INTERVAL,
                    priority = LocationRequest.Priority.HIGH_ACCURACY
                )
            }
        }
    }

    /**
     * Distance is in metres and speed in metres per second, as derived from Location.distanceTo
     * and whole-second gaps.
     */
    private data class MovementResult(
        val totalDistanceMeter: Float,
        val averageSpeed: Float,
        val lastLocation: Location
    )

    /**
     * regular alone decides whether tracking is on; forcePrecise only changes what the first
     * pipeline runs while tracking.
     */
    internal data class TrackingTrigger(
        val regular: Boolean,
        val forcePrecise: Boolean
    ) {

        fun isTracking(): Boolean {
            return regular
        }

        companion object {

            /**
             * The state before any start and the one every stop returns to; sending it to the
             * relay makes the first pipeline idle.
             */
            val STOPPED = TrackingTrigger(
                regular = false,
                forcePrecise = false
            )
        }
    }

    private companion object {
        const val TAG = "LocationSharingInteractor"
        /**
         * Intervals are in milliseconds, since they are passed as intervalMillis.
         */
        const val DEFAULT_INTERVAL = 60_000L
        const val DEFAULT_FASTEST_INTERVAL = 30_000L
        const val VEHICLE_INTERVAL = 5 * 60_000L
        /**
         * Compared with averageSpeed, which is in metres per second.
         */
        const val VEHICLE_SPEED_THRESHOLD = 22.2222
        const val VEHICLE_RADIUS_METERS = 5000f

        /**
         * Minimum number of stored fixes before movement is judged; below it getAction falls back
         * to Default.
         */
        const val LOCATIONS_COUNT = 10
        const val LOCATIONS_COUNT_GUIDE = 20

        const val OTHER_RADIUS_METERS = 200f
        /**
         * Compared with the total distance in metres over the recent fixes.
         */
        const val OTHER_DISTANCE_THRESHOLD = 100

        /**
         * The single geofence id that is added, replaced and removed.
         */
        const val GEOFENCE_ID = "significant"
    }
}
