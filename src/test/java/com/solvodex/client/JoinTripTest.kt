/*
 * Drives the join and find-trip flows by tapping visible texts and view ids. It checks each result
 * twice: on screen, through texts and toasts, and in the backend's sync data. joinable writes an
 * itinerary record before the app starts; start sets root and waits for the first screen. see,
 * type and click all act on root, so start must run before any of them. joinedTours reads back the
 * tour_participant records owned by the signed-in user.
 */
package com.solvodex.client

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.solvodex.backend.Backend
import com.solvodex.client.v2.di.AuthComponent
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Joining an itinerary's departure and finding a trip by booking reference, from Android's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class JoinTripTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    /**
     * Assigned only in start(). Every helper that looks up views reads it, so it is uninitialised
     * until start runs.
     */
    private lateinit var root: View

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
    }

    @After fun tearDown() = backend.stop()

    private fun start() {
        root = Device.start().get().window.decorView
        see("Lisbon in Three Days")
    }

    private fun see(vararg texts: String) {
        // Waits until every text is present under root, then asserts the same condition, with all
        // current texts as the failure message.
        Device.settle { Device.texts(root).containsAll(texts.toList()) }
        assertTrue(Device.texts(root).toString(), Device.texts(root).containsAll(texts.toList()))
    }

    private fun type(id: Int, text: String) {
        val view = root.findViewById<View>(id)
        ((view as? TextInputLayout)?.editText ?: view as EditText).setText(text)
        // Five settle steps let the app react to the new text before the next action.
        Device.settle(5)
    }

    private fun click(id: Int, steps: Int = 20) {
        // By default it settles longer than type (20 steps against 5), because a click may start a
        // request.
        root.findViewById<View>(id).performClick()
        Device.settle(steps)
    }

    /** The itinerary [id] of the sample data with an "add to my trips" button ([departure]: 0 next available, 2 picked time). */
    private fun joinable(id: Long, name: String, departure: Int) = backend.putRecord("itinerary", id, mapOf("id" to id,
        "name" to name, "sequence" to id, "regions" to listOf(2), "trip_types" to listOf(1), "cta_button_text" to "Join this trip",
        "cta_button_behavior" to 4, "cta_tour_departure" to departure, "cta_tour_departure_times" to listOf("09:00")))

    /** Tour ids the backend holds a participant for, owned by the signed-in user. */
    private fun joinedTours(): List<Long> {
        // Parses a new snapshot of the backend's JSON on each call, so it includes records the app
        // has written since start.
        val sync = JSONObject(backend.json()).getJSONArray("sync")
        // Compared with each record's owner through optLong, which gives 0 when a record has no
        // owner field.
        val uid = AuthComponent.factory.authStorage.userId
        return (0 until sync.length()).map { sync.getJSONObject(it) }
            .filter { it.getString("type") == "tour_participant" && it.optLong("owner") == uid }
            .map { it.getJSONObject("data").getLong("tour_id") }
    }

    @Test fun signedInTravellerJoinsAPickedDepartureAndSeesItInMyTrips() {
        joinable(101, "Lisbon in Three Days", departure = 2)
        runBlocking { Device.signIn(backend, "new@example.com") }
        start()
        Device.tap(root, "Lisbon in Three Days")
        see("Join this trip")
        Device.tap(root, "Join this trip")
        see("Select the departure date of your trip.")
        Device.tap(root, "Continue")
        Device.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You have joined the trip.", ShadowToast.getTextOfLatestToast())
        // Exactly one participant must exist, for tour 301, so a join that wrote twice would also
        // fail.
        assertEquals(listOf(301L), joinedTours())
        see("Upcoming", "Lisbon in Three Days")
    }

    /** A join the backend refuses (no departures), made by a signed-out traveller, is not reported as joined after sign-in. */
    @Test fun refusedJoinAfterSignInIsNotReportedAsJoined() {
        joinable(102, "Douro Valley Wine Trail", departure = 0)
        // No sign-in happens before start, so the join begins signed out and the app asks for
        // sign-in first.
        start()
        Device.tap(root, "Douro Valley Wine Trail")
        see("Join this trip")
        Device.tap(root, "Join this trip")
        see("Sign in to join this trip.")
        type(R.id.inputLayoutView, "new@example.com")
        click(R.id.topButtonView)
        see("Enter code")
        Device.tap(root, "Enter code")
        // lastCode gives the code the backend issued for that email. The !! fails the test if no
        // code was sent.
        type(R.id.pinView, backend.lastCode("new@example.com")!!)
        click(R.id.primaryButtonView)
        see("You have no trips yet.") // signed in, on My trips
        assertEquals("new@example.com", AuthComponent.factory.authStorage.userEmail)
        // A null toast also passes, so this holds whether no toast appeared or a different one
        // did.
        assertNotEquals("You have joined the trip.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Long>(), joinedTours())
    }

    /** A wrong booking reference is refused on the screen; the right one (any case) adds the booked tour. */
    @Test fun findTripRefusesAWrongReferenceThenAddsTheBookedTour() {
        runBlocking { Device.signIn(backend, "new@example.com") }
        start()
        Device.tap(root, "My trips")
        Device.tap(root, "Find trip")
        type(R.id.nameInputView, "silva")
        // A reference that is not in the data comes first; the same name is kept for the retry
        // below.
        type(R.id.bookingNumberInputView, "LIS-9999")
        Device.tap(root, "Search")
        see("No trip found for this booking reference.")
        assertEquals(emptyList<Long>(), joinedTours())
        // The lower-case form of the booking reference is expected to match.
        type(R.id.bookingNumberInputView, "lis-1001")
        Device.tap(root, "Search")
        Device.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The trip was added to My trips.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(301L), joinedTours())
        see("Lisbon in Three Days")
    }
}
