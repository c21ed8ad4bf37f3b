package com.solvodex.client

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BIND_JOB_SERVICE
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobScheduler
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.solvodex.backend.Backend
import com.solvodex.client.push.ChatSyncForegroundService
import com.solvodex.client.push.FirebasePushMessagingService
import com.solvodex.client.service.LocationTrackingService
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreen
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.client.v2.domain.LocationSharingScheduledEvent
import com.squareup.moshi.Moshi
import java.io.File
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Location sharing, its foreground service, geofence, scheduled events, workers, foreground
 * polling, push and the chat keep-alive service, each driven as Android drives it, for a traveller signing in while
 * the app runs.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * The backend is loaded from the sample data file before each test starts it.
     */
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    private val app = RuntimeEnvironment.getApplication()
    private val factory get() = AppComponent.factory
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before fun setUp() {
        // The port is fixed so the app reaches the backend at its configured base url.
        backend.start(8765)
        Device.setUp()
    }

    @After fun tearDown() = backend.stop()

    @Test fun travellerSigningInWhileTheAppRunsSharesLocation() {
        signIn()
        // The end of sharing for the active tour is set as an alarm, and each GPS fix reaches the backend.
        Device.settle { eventAlarms().isNotEmpty() }
        // By default the tour began a day ago, so only its stop alarm is set.
        assertEquals(listOf(LocationSharingScheduledEvent.Type.STOP), eventAlarms().map { event(it).type })
        fix(38.7139, -9.1394, 0)
        assertEquals(38.7139 to -9.1394, position())
    }

    @Test fun sharingRunsAsALocationForegroundService() {
        signIn()
        val service = started(LocationTrackingService::class.java)
        assertEquals("Location sharing", title(shadowOf(service).lastForegroundNotification))
    }

    @Test fun standingStillSwitchesToAGeofenceWhoseExitIsUploaded() {
        signIn()
        // Twenty fixes (a user with every permission counts as a guide) within twenty metres: the app stops GPS and
        // watches a 200 m geofence around the last one instead.
        for (i in 0 until 20) fix(38.7139 + i * 1e-5, -9.1394, i)
        Device.settle { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() }
        Device.settle(10) // the app subscribes to geofence events once the geofence is added
        // A fix a kilometre away exits it: GeofenceReceiver gets the exit, the fix is uploaded, GPS resumes.
        locations.simulateLocation(location(38.7229, -9.1394, 20).apply { provider = LocationManager.PASSIVE_PROVIDER })
        Device.settle { position() == 38.7229 to -9.1394 }
        assertEquals(38.7229 to -9.1394, position())
        Device.settle { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty())
    }

    @Test fun upcomingTourSetsItsAlarmsAgainAfterARebootAndTheStartAlarmStartsSharing() {
        signIn(startDays = 1)
        // A tour starting tomorrow gets both a start alarm and a stop alarm.
        Device.settle { eventAlarms().size == 2 }
        // A reboot clears the alarms and their PendingIntents; the events stay in ScheduledEventsDatabase.
        eventAlarms().forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation); it.operation!!.cancel() }
        factory.locationSharingInteractor.initialize() // as App.onCreate runs it on the next start
        Device.settle { eventAlarms().size == 2 }
        val start = eventAlarms().single { event(it).isStart }
        // The alarm fires exactly at the event's time.
        assertEquals(event(start).datetime.millis, start.triggerAtMs)
        alarms.fireAlarm(start)
        // Waits until firing the alarm has asked Android to start the tracking service.
        started(LocationTrackingService::class.java)
    }

    @Test fun periodicWorkersGoToTheJobServiceAndTheSyncWorkerBringsTheTour() {
        signIn(sync = false)
        // JobScheduler runs them only in a job service that the manifest guards with BIND_JOB_SERVICE.
        val jobs = app.getSystemService(JobScheduler::class.java)
        Device.settle { jobs.allPendingJobs.size >= 3 }
        // Without the first sync, no tour is stored yet.
        assertTrue(runBlocking { factory.tourRepository.getActiveTours() }.isEmpty())
        jobs.allPendingJobs.forEach { assertEquals(BIND_JOB_SERVICE, app.packageManager.getServiceInfo(it.service, 0).permission) }
        // The 12-hour sync, run by WorkManager's test driver with the app's own configuration (its worker factory).
        WorkManagerTestInitHelper.initializeTestWorkManager(app, WorkManager.getInstance(app).configuration)
        factory.backgroundSyncInteractor.init()
        // The unique work background_sync holds exactly one item.
        val id = WorkManager.getInstance(app).getWorkInfosForUniqueWork("background_sync").get().single().id
        // With its constraints and period delay met, the test driver runs the worker at once.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(id); setPeriodDelayMet(id) }
        Device.settle { runBlocking { factory.tourRepository.getActiveTours() }.isNotEmpty() }
        assertEquals(1, runBlocking { factory.tourRepository.getActiveTours() }.size)
    }

    @Test @Config(qualifiers = "w411dp-h1600dp")
    fun backendChangeShowsOnMyTripsWhileTheAppRuns() {
        signIn()
        val activity = Device.start().get()
        Device.tap(activity.window.decorView, "My trips") // from the active tour's details back to the list
        Device.settle { "Lisbon in Three Days" in Device.texts(activity.window.decorView) }
        // The tour is renamed on the backend (a new version); the app's polling (every 15 s) brings the new name.
        backend.load(backend.json().replace("Lisbon in Three Days", "Lisbon by Tram"))
        // Moshi reads untyped json numbers as Double, so the id matches 301.0.
        val template = (Moshi.Builder().build().adapter(Any::class.java).fromJson(backend.json()) as Map<*, *>)["sync"]
            .let { it as List<*> }.map { it as Map<*, *> }.single { it["type"] == "tour_template" && it["id"] == 301.0 }
        backend.putRecord("tour_template", 301, template["data"])
        // A longer wait than usual, because the new name arrives only on a later poll.
        Device.settle(600) { "Lisbon by Tram" in Device.texts(activity.window.decorView) }
        // The screen texts form the failure message.
        assertTrue(Device.texts(activity.window.decorView).toString(), "Lisbon by Tram" in Device.texts(activity.window.decorView))
    }

    @Test @Config(qualifiers = "w411dp-h1600dp")
    fun chatPushShowsANotificationWhoseTapOpensTheThread() {
        signIn()
        runBlocking { factory.conversationInteractor.init() }
        push()
        Device.settle { notifications.getNotification("CH401", 124) != null }
        val notification = notifications.getNotification("CH401", 124)
        assertEquals("Tram at nine", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("${app.packageName}.chat.channel", notification.channelId)
        // The tap starts AppActivity on the conversation, and nothing crashes the app (uncaught on the main thread).
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Main-thread crashes are collected instead of ending the run; the original handler is
        // restored afterwards.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Started from the intent saved in the notification's PendingIntent, as a tap would
            // start it.
            val activity = Robolectric.buildActivity(AppActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
            Device.settle { shown(activity.supportFragmentManager).any { it is ChatConversationScreen } }
            Device.settle(10)
            assertTrue(title(notification) in Device.texts(activity.window.decorView))
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
    }

    @Test fun highPriorityPushInTheBackgroundKeepsChatAliveInAForegroundService() {
        signIn()
        push("google.priority" to "high")
        val service = started(ChatSyncForegroundService::class.java)
        assertEquals(1001, shadowOf(service).lastForegroundNotificationId)
        assertEquals("chat_connection", shadowOf(service).lastForegroundNotification.channelId)
    }

    /**
     * The traveller (backend user 1) with a tour starting [startDays] from now, the location permissions and the
     * app's location sharing setting on, signs in while the app runs; [sync]: then the first sync, as AppPm runs it.
     */
    private fun signIn(startDays: Long = -1, sync: Boolean = true) {
        // Truncated to seconds; for example, startDays -1 gives a tour that began a day ago.
        val start = LocalDateTime.now().plusDays(startDays).truncatedTo(ChronoUnit.SECONDS).toString()
        backend.putRecord("tour_participant", 1, mapOf("id" to 1, "tour_id" to 301, "start_datetime" to start,
            "pre_trip_items" to emptyList<Any>(), "tickets" to emptyList<Any>()), owner = 1)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        locations.setLocationEnabled(true)
        factory.permissionsRepository.isLocationEnabled = true
        runBlocking {
            Device.signIn(backend, "traveller@example.com")
            if (sync) factory.syncRepository.syncUserData()
        }
        Device.settle(10)
    }

    /** The [minute]th GPS fix of a walk, once the app listens; waits until the backend has it and the app saved it. */
    private fun fix(latitude: Double, longitude: Double, minute: Int) {
        // The fix is sent only once the app has a GPS request.
        Device.settle { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        locations.simulateLocation(location(latitude, longitude, minute))
        Device.settle { position() == latitude to longitude &&
            factory.locationRepository.observeLocations().timeout(5, TimeUnit.SECONDS).blockingFirst().size == minute + 1 }
    }

    /** The service Android was asked to start as [service], created and started as Android does. */
    private fun <T : Service> started(service: Class<T>): T {
        var intent: Intent? = null
        // Drains started services until one for the given class appears, skipping any others on
        // the way.
        Device.settle { intent = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == service.name }; intent != null }
        return Robolectric.buildService(service, intent!!).create().startCommand(0, 1).get()
    }

    private fun location(latitude: Double, longitude: Double, minute: Int) = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude
        it.longitude = longitude
        it.accuracy = 5f
        // Both clocks move by 60 000 ms per minute; for example, minute 2 is 120 000 ms ahead.
        it.time = System.currentTimeMillis() + minute * 60_000L
        it.elapsedRealtimeNanos = (SystemClock.elapsedRealtime() + minute * 60_000L) * 1_000_000
    }

    /** The traveller's latest position as the backend keeps it. */
    private fun position(): Pair<Double, Double>? {
        val sync = JSONObject(backend.json()).getJSONArray("sync")
        // Exactly one user record with id 1 must be present in the sync data.
        val user = (0 until sync.length()).map { sync.getJSONObject(it) }.single { it["type"] == "user" && it.getLong("id") == 1L }
        // null until the backend holds a position for the user.
        val position = user.getJSONObject("data").optJSONObject("latest_position") ?: return null
        return position.getDouble("latitude") to position.getDouble("longitude")
    }

    private fun eventAlarms() = alarms.scheduledAlarms.filter {
        // Keeps only the alarms whose intent targets EventReceiver.
        shadowOf(it.operation).savedIntent.component?.className == EventReceiver::class.java.name
    }

    private fun event(alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm) =
        shadowOf(alarm.operation).savedIntent.getParcelableExtra(EventReceiver.EVENT_KEY, LocationSharingScheduledEvent::class.java)!!

    /** A Twilio new-message push for the tour chat, delivered as Firebase delivers it. */
    private fun push(vararg extra: Pair<String, String>) {
        // The message id is m0 without extras and m1 with one extra.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m${extra.size}")
            .putExtra("twi_message_type", "twilio.conversations.new_message").putExtra("conversation_sid", "CH401")
            .putExtra("twi_body", "Tram at nine")
        extra.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(FirebasePushMessagingService::class.java).create().get().handleIntent(intent)
    }

    private fun title(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    private fun shown(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter(Fragment::isVisible).flatMap { listOf(it) + shown(it.childFragmentManager) }
}
