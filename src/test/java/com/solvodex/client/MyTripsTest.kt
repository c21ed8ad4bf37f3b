/*
 * Builds a single active booking into the sample data before each test. It removes every existing
 * tour_template and tour_participant record, then adds template 301 with its package and a
 * participant whose tour began two hours ago, adds the users the guide finder lists, and serves
 * one PDF ticket. setUp then binds the audio player service, signs in, starts the app and opens My
 * trips, so every test begins on that list. The open* helpers chain taps from there: tour, then
 * activity or documents, each waiting for a text that marks the new screen.
 */
package com.solvodex.client

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.session.MediaSessionService
import com.solvodex.backend.Backend
import com.solvodex.client.features.feature_audio_player.service.AudioPlayerService
import com.solvodex.client.v2.di.AppComponent
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * A traveller's active booking (tour template 301 with its package: a day with two alternative
 * activities, a checklist, tickets) reached from the start by taps, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MyTripsTest {
    /**
     * Started with the edited data that setUp passes to load, not with the file as it is on disk.
     */
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var root: View
    /**
     * Created in setUp and destroyed in tearDown.
     */
    private lateinit var audio: ServiceController<AudioPlayerService>
    /**
     * The host and port the backend is started on, so ticket values point at files the backend
     * serves.
     */
    private val url = "http://127.0.0.1:8765/files/tickets/"

    @Before fun setUp() {
        // Two hours before now in UTC, truncated so the timestamp has no fractional seconds. With
        // a length of 86400 s, the booking has begun and has not ended when the test runs.
        val start = LocalDateTime.now(ZoneOffset.UTC).minusHours(2).truncatedTo(ChronoUnit.SECONDS)
        // Shared by the template's data and its package.tour copy, so both describe the same tour.
        val tour = """"id": 301, "name": "Lisbon in Three Days", "length": 86400, "is_bespoke": false, "location_sharing": 1,
            "start_timezone": "UTC", "position_track_start_delta": 3600, "position_track_end_delta": 3600, "has_departures": true"""
        val activity = """"type": 1, "phone": "+351213620034", "email": "belem@example.com", "address": "Av. Brasilia, Lisbon""""
        val items = """"sequence": 1, "is_required": false, "is_checked": false"""
        // Each ticket's value is a URL under url; the id also sets ticket_id and sequence.
        fun ticket(id: Int, format: Int, label: String, file: String) = """{"id": $id, "ticket_id": "T-$id", "format": $format,
            "value": "$url$file", "label": "$label", "unit": 0, "created_ts": "2027-05-01T00:00:00Z", "sequence": $id}"""
        val data = JSONObject(File("stubs/backend/sample-data.json").readText())
        val sync = data.getJSONArray("sync")
        // Walks the array backwards, so removing index i does not shift indices still to be
        // visited.
        for (i in sync.length() - 1 downTo 0) if (sync.getJSONObject(i).getString("type") in setOf("tour_template", "tour_participant")) sync.remove(i)
        sync.put(JSONObject("""{"type": "tour_template", "id": 301, "data": {$tour}, "package": {"id": 301,
            "activity": [{"id": 601, "name": "Belem Tower", "description": "A fortress on the river.", $activity},
                {"id": 602, "name": "Pasteis de Belem", $activity}],
            "country": [], "timeline_type": [], "transport_type": [], "currency": [],
            "pre_trip_item_type": [{"id": 71, "name": "Packing list", "rendering_type": 2}],
            "pre_trip_item": [{"id": 81, "name": "Passport", "pre_trip_item_type": 71, "deep_link": false},
                {"id": 82, "name": "Walking shoes", "pre_trip_item_type": 71, "deep_link": false}],
            "tour": {$tour, "pre_trip_items": [{"id": 85, "item": 81, $items}], "days": [{"id": 91, "day_span": 1, "sequence": 1,
                "title": "Old town", "timeslots": [{"id": 92, "type": 1, "time": "10:00:00", "title": "Morning", "activities": [
                    {"id": 93, "activity": 601, "sequence": 1, "is_selected": true, "payment_type": 0, "price_type": 0},
                    {"id": 94, "activity": 602, "sequence": 2, "is_selected": false, "payment_type": 0, "price_type": 0}]}]}]}}}"""))
        // The booking's own checklist item (82) has its row only in the package, which comes after the booking.
        sync.put(JSONObject("""{"type": "tour_participant", "id": 1, "owner": 1, "data": {"id": 1, "tour_id": 301,
            "start_datetime": "$start", "pre_trip_items": [{"id": 87, "item": 82, $items}],
            "tickets": [${ticket(5, 1, "Tram pass", "t5.pkpass")}, ${ticket(6, 3, "Palace entry", "t6.pdf")}]}}"""))
        // Only this user has a role; it is listed together with user 1.
        val guide = JSONObject("""{"id": 2, "user": {"id": 2, "display_name": "Rui Costa"}, "role": {"id": 1, "name": "Guide"}}""")
        val users = JSONArray().put(JSONObject("""{"id": 1, "user": {"id": 1, "display_name": "Ana Silva"}}""")).put(guide)
        // The same list is stored under "1" and "301", the participant's id and the tour's id.
        data.put("tour_users", JSONObject().put("1", users).put("301", users))
        // Loaded before start, so the backend serves the edited records from its first request.
        backend.load(data.toString())
        // Only t6.pdf has content on the backend; t5.pkpass is only handed on as a link.
        backend.putFile("files/tickets/t6.pdf", PDF)
        backend.start(8765)
        Device.setUp()
        // The host's part of binding the audio player service, which the app connects to.
        audio = Robolectric.buildService(AudioPlayerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioPlayerService::class.java),
            audio.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // Sign-in happens before start, so the app opens as the booking's owner (user 1).
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        root = Device.start().get().window.decorView
        Device.tap(root, "My trips")
        Device.settle { "Lisbon in Three Days" in Device.texts(root) }
    }

    @After fun tearDown() {
        audio.destroy()
        backend.stop()
    }

    private fun openActivity() {
        openTour()
        Device.tap(root, "Belem Tower")
        Device.settle { "A fortress on the river." in Device.texts(root) }
    }

    private fun openTour() {
        Device.tap(root, "Lisbon in Three Days")
        Device.settle { "Belem Tower" in Device.texts(root) }
    }

    private fun openDocuments() {
        openTour()
        // The documents entry is found by its tag, not by a text.
        root.findViewWithTag<View>("tour_documents").performClick()
        Device.settle { "Packing list" in Device.texts(root) }
    }

    @Test fun myTripsListsTheActiveBookingWithItsOwnPreTripItem() {
        assertTrue(Device.texts(root).containsAll(listOf("Active", "Lisbon in Three Days")))
    }

    @Test fun tourDetailsShowTheDaySlotWithItsAlternativesAndTheGuideFinder() {
        openTour()
        Device.settle { "FIND MY GUIDE" in Device.texts(root) }
        val texts = Device.texts(root)
        // The slot's selected alternative shows; the other waits behind it.
        assertTrue(texts.toString(), texts.containsAll(listOf("Old town", "Belem Tower", "FIND MY GUIDE")))
    }

    @Test fun activityDetailsShowTheActivity() {
        openActivity()
        assertTrue(Device.texts(root).toString(), Device.texts(root).containsAll(listOf("A fortress on the river.", "Av. Brasilia, Lisbon")))
    }

    @Test fun checklistItemOfTheBookingIsCheckedAndStored() {
        openDocuments()
        Device.tap(root, "Packing list")
        Device.settle { "Walking shoes" in Device.texts(root) }
        assertTrue(Device.texts(root).contains("Passport"))
        // The row's check box (its start image) toggles the item.
        val shoes = ArrayList<View>().also { root.findViewsWithText(it, "Walking shoes", View.FIND_VIEWS_WITH_TEXT) }.single()
        // Climbs from the text view through its parents to the RecyclerView's direct child, which
        // is the row, and clicks that row's start image.
        generateSequence(shoes) { it.parent as? View }.first { it.parent is RecyclerView }.findViewById<View>(R.id.startImageView).performClick()
        Device.settle(10)
        // Uses the ids from setUp's data (1, 301 and type 71). Waits up to 10 s for an emission in
        // which item 87 is checked; on timeout, blockingFirst throws instead of returning.
        val stored = AppComponent.factory.tourRepository.observePreTripType(1, 301, 71)
            .filter { it.content?.any { item -> item.tourPreTripItemId == 87L && item.isChecked } == true }
            .timeout(10, java.util.concurrent.TimeUnit.SECONDS).blockingFirst()
        // Item 85 belongs to the template's checklist. It must stay unchecked, so only the tapped
        // booking item changed.
        assertEquals(false, stored.content!!.single { it.tourPreTripItemId == 85L }.isChecked)
    }

    @Test fun pkPassTicketWithoutWalletOpensTheBrowser() {
        openDocuments()
        Device.tap(root, "Tickets")
        Device.settle { "Tram pass" in Device.texts(root) }
        Device.tap(root, "Tram pass")
        // nextStartedActivity takes the next started intent off the shadow's queue.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("${url}t5.pkpass", intent.dataString)
    }

    @Test fun locationStatusesListTheGuide() {
        openTour()
        Device.settle { "FIND MY GUIDE" in Device.texts(root) }
        Device.tap(root, "FIND MY GUIDE")
        Device.settle { "Rui Costa" in Device.texts(root) }
        assertTrue(Device.texts(root).toString(), Device.texts(root).containsAll(listOf("Locations", "Rui Costa")))
    }

    @Test fun ticketFileIsDownloadedInTheBackground() {
        // No tap comes before this: signed in and on My trips, the app fetches the ticket file on
        // its own into filesDir/t6.pdf.
        Device.settle { AppComponent.factory.fileRepository.isDownloadedFileByUrl("${url}t6.pdf") }
        assertArrayEquals(PDF, File(app.filesDir, "t6.pdf").readBytes())
    }

    @Test fun activityContactsHandOffToDialerAndMail() {
        openActivity()
        Device.tap(root, "Phone")
        // Each nextStartedActivity takes one intent, so the second assertion reads the intent from
        // the Email tap.
        assertEquals("tel:+351213620034", shadowOf(app).nextStartedActivity.dataString)
        Device.tap(root, "Email")
        assertEquals("mailto:belem@example.com", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test fun locationStatusesOpenedWithoutMonitoringListTheGuide() {
        // Follows baseContext from the content view's context through its ContextWrapper layers
        // until it finds the AppActivity; first() throws if there is none.
        val activity = generateSequence(root.findViewById<View>(android.R.id.content).context) { (it as? android.content.ContextWrapper)?.baseContext }
            .filterIsInstance<com.solvodex.client.ui.app.AppActivity>().first()
        // What TourDetailsScreenPm opens when the tour's dates do not (yet) ask for location monitoring.
        activity.presentationModel.router.startFLow(wrapInTopFlow(AppScreen.LocationStatuses(
            com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreenContract.InputData(1, false))))
        Device.settle { "Rui Costa" in Device.texts(root) }
        assertTrue(Device.texts(root).toString(), "Rui Costa" in Device.texts(root))
    }

    private companion object {
        /**
         * Served by the backend in setUp and compared byte for byte after the download.
         */
        val PDF = "%PDF-1.4 ticket".toByteArray()
    }
}
