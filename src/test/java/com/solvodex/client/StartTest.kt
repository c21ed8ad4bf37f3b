/*
 * Checks where the app lands after a normal start under Robolectric, against a local Backend
 * started in setUp and stopped in tearDown. Each test starts AppActivity through Device.start and
 * waits with Device.settle. tabs then reads the home tab on screen by walking visible fragments
 * down nested managers until it meets a name in TABS. The custom-tabs test instead counts the
 * shadow application's bound CustomTabsServiceConnection instances across pause, stop and start.
 */
package com.solvodex.client

import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvodex.backend.Backend
import com.solvodex.client.v2.di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/** Android's start (App from the manifest, then AppActivity) against the backend stand-in, as Launch.kt does. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
    }

    @After fun tearDown() = backend.stop()

    @Test @Config(qualifiers = "w411dp-h2400dp") // tall enough for every list row to be laid out
    fun signedOutUserSeesExploreFromSnapshotAndBackend() {
        val activity = Device.start().get()
        // Snapshot itineraries show at once; "Lisbon in Three Days" comes only from the backend's sync.
        Device.settle { "Lisbon in Three Days" in Device.texts(activity.window.decorView) }
        val texts = Device.texts(activity.window.decorView)
        assertEquals(listOf("ExploreFlow"), tabs(activity.supportFragmentManager))
        assertTrue(texts.toString(), texts.containsAll(listOf("Yucatan", "Mayan Highlights", "Cenotes and Coast", "Lisbon in Three Days")))
    }

    @Test fun signedInUserWithActiveTourLandsOnMyTrips() {
        // One day back, so the tour has already started when the app looks; truncating to seconds
        // keeps fractions out of the ISO text.
        val start = LocalDateTime.now().minusDays(1).truncatedTo(ChronoUnit.SECONDS).toString()
        // Written before sign-in, so the user's sync can pick the participant up.
        backend.putRecord("tour_participant", 1, mapOf("id" to 1, "tour_id" to 301, "start_datetime" to start,
            "pre_trip_items" to emptyList<Any>(), "tickets" to emptyList<Any>()), owner = 1)
        val factory = AppComponent.factory
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        assertTrue(factory.authRepository.isLoggedIn)
        // The first start syncs the user's tours; the tab is picked from cached tours, so relaunch.
        val first = Device.start()
        // The condition blocks on the tour repository on each check, until the sync has cached an
        // active tour.
        Device.settle { runBlocking { AppComponent.factory.tourRepository.getActiveTours() }.isNotEmpty() }
        // The first activity goes through its whole lifecycle before the second one starts, so a
        // single app screen is shown afterwards.
        first.pause().stop().destroy()
        val activity = Device.start().get()
        // A fixed number of passes, since no single condition marks that the tab has been chosen.
        Device.settle(30)
        assertEquals(listOf("MyTripsFlow"), tabs(activity.supportFragmentManager))
    }

    @Test fun customTabsConnectionIsReleasedOnStopAndBoundAgainOnStart() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // A lambda, so each call recounts the connections bound at that moment.
        val bound = { app.boundServiceConnections.count { it is CustomTabsServiceConnection } }
        val activity = Device.start()
        // One connection right after start, none after pause and stop, and one again after start:
        // the binding follows the activity's start and stop.
        assertEquals(1, bound())
        activity.pause().stop()
        assertEquals(0, bound())
        activity.start()
        assertEquals(1, bound())
    }

    /** The home tab flows that are on screen. */
    private fun tabs(fm: FragmentManager): List<String> = fm.fragments.filter(Fragment::isVisible).flatMap {
        // Stops descending at the first fragment named as a tab, so a tab's own children are never
        // listed; invisible fragments and everything below them are skipped.
        val name = it.javaClass.simpleName
        if (name in TABS) listOf(name) else tabs(it.childFragmentManager)
    }

    private companion object {
        /**
         * Matched by simple class name, so only the flow classes' names matter here.
         */
        val TABS = setOf("ExploreFlow", "MyTripsFlow", "AssistantFlow", "ProfileFlow")
    }
}
