/*
 * Exercises the v2 data layer end to end: each test loads the local backend with sync JSON, or
 * uses the bundled snapshot, then drives the app's repositories and DAOs and reads back what they
 * stored. signInAndSync and signInAndSyncLoaded run the same sign-in and sync sequence the app
 * uses, so the tests that follow see real database contents rather than hand-written rows. Flows
 * are awaited through runBlocking with a timeout, and Rx streams through filter, timeout and
 * blockingFirst, so a stalled repository fails the test instead of hanging it. Several tests open
 * a second CuratedDatabase directly to inspect rows or migrate a file, and close it afterwards.
 */
package com.solvodex.client.v2

import com.solvodex.backend.Backend
import com.solvodex.client.v2.data.db.CuratedDatabase
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The v2 data layer through the app's own factory (built by App.onCreate) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * JUnit 4 builds a new test-class instance for every test method, so each test gets its own
     * Backend with nothing loaded until it calls load.
     */
    private val backend = Backend()
    /**
     * This is a getter rather than a stored value, so each access reads AppComponent.factory at
     * use time, not when this instance is constructed.
     */
    private val factory get() = AppComponent.factory

    /**
     * Every test starts its backend on the same port and stops it in stop, so each test needs its
     * own start and stop.
     */
    @Before fun start() { backend.start(8765) }
    @After fun stop() = backend.stop()

    /**
     * withTimeout throws once 30 000 ms pass, which fails the test with a timeout instead of
     * blocking runBlocking forever.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(30_000) { block() } }

    /**
     * Signs in by e-mail code as the app does, then syncs: the user data as AppPm does first, then the general data
     * (pollData/syncAll would, but they skip while isConnected()'s probe of clients3.google.com fails, as offline here).
     */
    private fun signInAndSync() {
        // The ticket's value is the backend's own files URL. ticketDownloadLandsAFile serves a
        // file there, and the missing-file test deliberately leaves it empty.
        val ticket = """{"id": 5, "ticket_id": "T-5", "format": 3, "value": "${backend.url}files/tickets/t5.pdf", "label": "Entry",
            "unit": 0, "created_ts": "2027-05-01T00:00:00Z", "redeemed_at": null, "sequence": 1}"""
        // This is a bare list of fields without braces, so the same tour text can be embedded both
        // as the template's data and inside the package's tour object next to days and
        // pre_trip_items.
        val tour = """"id": 301, "name": "Lisbon in Three Days", "length": 259200, "is_bespoke": false, "location_sharing": 0,
            "start_timezone": "Europe/Lisbon", "position_track_start_delta": 3600, "position_track_end_delta": 3600, "has_departures": true"""
        // The load holds three sync entries, an itinerary, a tour template with a full package,
        // and a participant with one ticket. The tests read back itinerary 101, tour 301 and the
        // single ticket.
        backend.load("""{"sync": [
            {"type": "itinerary", "id": 101, "data": {"id": 101, "name": "Lisbon Walks", "sequence": 1, "regions": [], "trip_types": []}},
            {"type": "tour_template", "id": 301, "data": {$tour}, "package": {"id": 301, "activity": [], "country": [], "timeline_type": [],
                "transport_type": [], "currency": [], "pre_trip_item_type": [], "pre_trip_item": [], "tour": {$tour, "days": [], "pre_trip_items": []}}},
            {"type": "tour_participant", "id": 1, "data": {"id": 1, "tour_id": 301, "start_datetime": "2027-05-04T09:00:00",
                "pre_trip_items": [], "tickets": [$ticket]}}]}""")
        // After loading, this runs the shared sign-in and sync so all fixtures go through the same
        // path.
        signInAndSyncLoaded()
    }

    /** Signs in as Ana and syncs whatever the backend was loaded with. */
    private fun signInAndSyncLoaded() {
        // The steps inside await must run in this order. lastCode can only return a code after
        // changeEmail has asked for one, and the `!!` fails the test if none was issued.
        val auth = factory.authRepository
        await {
            auth.ensureAccessTokenAvailable()
            auth.changeEmail("ana@example.com", null)
            auth.checkMagicCode(backend.lastCode("ana@example.com")!!)
            auth.authenticateFromPendingResponse()
            // User data is synced before the other data, in the same order the app uses.
            factory.syncRepository.syncUserDataIfNeeded()
            factory.syncRepository.syncOtherData()
        }
    }

    @Test fun syncStoresToursAndItinerariesThatTheRepositoriesReturn() {
        signInAndSync()
        // mapNotNull skips emissions whose content is still null, so first() waits for the stored
        // itinerary rather than an early empty state.
        val itinerary = await { factory.dataRepository.observeItinerary(101).mapNotNull { it.content }.first() }
        assertEquals("Lisbon Walks", itinerary.name)
        // The filter waits until the trips model has at least one tour. Earlier emissions may
        // carry null content or an empty list before sync results are observed.
        val tours = factory.tourRepository.observeTripsModel().filter { !it.content?.tours.isNullOrEmpty() }
            .timeout(30, TimeUnit.SECONDS).blockingFirst().content!!.tours
        // Comparing id-to-name pairs checks both that template 301 was stored and that its name
        // came through, in one assertion.
        assertEquals(listOf(301L to "Lisbon in Three Days"), tours.map { it.tourTemplateId to it.name })
    }

    @Test fun ticketDownloadLandsAFile() {
        signInAndSync()
        val pdf = "%PDF-1.4 ticket".toByteArray()
        // The file is published after sync but before the download is requested, so the URL from
        // the ticket resolves to these bytes.
        backend.putFile("files/tickets/t5.pdf", pdf)
        // single() also asserts that exactly one ticket is waiting to be downloaded.
        val ticket = factory.tourRepository.observeTicketsToDownload().filter { !it.content.isNullOrEmpty() }
            .timeout(30, TimeUnit.SECONDS).blockingFirst().content!!.single()
        // What AppPm's TicketFileDownload does with each ticket to download.
        val file = factory.fileRepository.downloadOrGet(ticket.value, null, false).filter { it.content != null }
            .timeout(30, TimeUnit.SECONDS).blockingFirst().content!!
        // The downloaded file's bytes must equal the served bytes exactly.
        assertArrayEquals(pdf, file.readBytes())
    }

    @Test fun coldStartFromTheBundledSnapshotFillsTheCatalogue() {
        await { factory.coldStartRepository.doColdStart() }
        val explore = await { factory.dataRepository.observeExploreModel().mapNotNull { it.content }.first() }
        // Both lists are compared in order, so a change in sorting fails the test as well as a
        // change in content.
        assertEquals(listOf("Culture", "Nature"), explore.tripTypes.map { it.name })
        assertEquals(listOf("Yucatan" to listOf("Mayan Highlights", "Cenotes and Coast")),
            explore.regions.map { it.region.name to it.itineraries.map { i -> i.name } })
        // Trip type 2 must list only one of the region's two itineraries, which checks filtering
        // by trip type and not just the region listing.
        val nature = await { factory.dataRepository.observeTripTypeModel(2).mapNotNull { it.content }.first() }
        assertEquals(listOf("Cenotes and Coast"), nature.itineraries.map { it.name })
    }

    @Test fun databaseMigratesFromTheVersionBeforeItsLastMigration() {
        // The app's start opens (creates) its own instance of this file in the background: let that finish first, or
        // its open and the test's race for the file's lock (SQLITE_BUSY).
        await { factory.dataRepository.observeItinerary(7).first { !it.loading } }
        // A version-38 file: today's schema without the columns Migration38to39 adds, holding one itinerary.
        CuratedDatabase.build(factory.contextProvider).apply {
            // Dropping the two columns turns today's schema back into the shape the migration
            // expects to start from.
            openHelper.writableDatabase.apply {
                execSQL("ALTER TABLE itinerary DROP COLUMN cta_tour_departure")
                execSQL("ALTER TABLE itinerary DROP COLUMN cta_tour_departure_times")
                // Only the non-defaulted columns are given. The row must survive the migration
                // with its name intact.
                execSQL("INSERT INTO itinerary (itinerary_id, version, name, sequence) VALUES (7, 1, 'Coast walk', 1)")
                // Setting the file's version to 38 makes the next open see it as old and run
                // Migration38to39.
                version = 38
            }
            // Closing releases the file so the app's builder below can open it and migrate.
            close()
        }
        // The app's builder opens it again: Room runs the migrations, validates the schema, and the row is still there.
        val migrated = CuratedDatabase.build(factory.contextProvider)
        // The query runs on Dispatchers.IO, off the test's thread, and `!!` fails the test if row
        // 7 was lost.
        val itinerary = runBlocking(Dispatchers.IO) { migrated.itineraryDao().getById(7)!!.itinerary }
        assertEquals(39, migrated.openHelper.readableDatabase.version)
        // The migrated row has no value for the added column, so ctaTourDeparture must read back
        // as null.
        assertEquals("Coast walk" to null, itinerary.name to itinerary.ctaTourDeparture)
        migrated.close()
    }

    @Test fun activityOpeningHoursWithSeveralEntriesReadBackWithAfternoonTimes() {
        // Each period uses "HHmm" times. After a round trip, "1400" and "2200" must come back as
        // 14:00 and 22:00 in 24-hour form.
        val hours = """{"open_now": true, "weekday_text": ["Mon: 9:00-13:30", "Tue: 14:00-22:00"], "periods": [
            {"open": [{"day": 1, "time": "0900"}], "close": [{"day": 1, "time": "1330"}]},
            {"open": [{"day": 2, "time": "1400"}], "close": [{"day": 2, "time": "2200"}]}]}"""
        val tour = """"id": 302, "name": "Tiles", "length": 86400, "is_bespoke": false, "location_sharing": 0,
            "start_timezone": "Europe/Lisbon", "position_track_start_delta": 3600, "position_track_end_delta": 3600, "has_departures": true"""
        backend.load("""{"sync": [
            {"type": "tour_template", "id": 302, "data": {$tour}, "package": {"id": 302, "country": [], "timeline_type": [],
                "activity": [{"id": 501, "type": 1, "name": "Tile Museum", "openingHours": [$hours, $hours]}],
                "transport_type": [], "currency": [], "pre_trip_item_type": [], "pre_trip_item": [], "tour": {$tour, "days": [], "pre_trip_items": []}}},
            {"type": "tour_participant", "id": 2, "data": {"id": 2, "tour_id": 302, "start_datetime": "2027-05-04T09:00:00",
                "pre_trip_items": [], "tickets": []}}]}""")
        signInAndSyncLoaded()
        // This opens a second database instance to read the activity row the sync stored, and
        // closes it before the assertions.
        val db = CuratedDatabase.build(factory.contextProvider)
        val openingHours = runBlocking(Dispatchers.IO) { db.activityDao().getById(501)!! }.toDomain(null, null).openingHours!!
        db.close()
        assertEquals(2, openingHours.size)
        openingHours.forEach { entry ->
            assertEquals(listOf("Mon: 9:00-13:30", "Tue: 14:00-22:00"), entry.weekdayText)
            // Each period has one open and one close. Formatting with HH:mm turns "1330" into
            // "13:30", giving "09:00-13:30".
            assertEquals(listOf("09:00-13:30", "14:00-22:00"), entry.periods!!.map { p ->
                "${p.open!!.single().time!!.toString("HH:mm")}-${p.close!!.single().time!!.toString("HH:mm")}" })
        }
    }

    @Test fun syncedTemplatePreviewKeepsItsOwnTrackingEndDelta() {
        // A template without its package yet: the app stores its preview. Tracking ends 2 h after the tour, not 1 h.
        backend.load("""{"sync": [
            {"type": "tour_template", "id": 303, "data": {"id": 303, "name": "Sintra", "length": 86400, "is_bespoke": false,
                "location_sharing": 0, "start_timezone": "Europe/Lisbon", "position_track_start_delta": 3600,
                "position_track_end_delta": 7200, "has_departures": true}},
            {"type": "tour_participant", "id": 3, "data": {"id": 3, "tour_id": 303, "start_datetime": "2027-05-04T09:00:00",
                "pre_trip_items": [], "tickets": []}}]}""")
        signInAndSyncLoaded()
        val dates = factory.tourRepository.observeTripsModel().filter { !it.content?.tours.isNullOrEmpty() }
            .timeout(30, TimeUnit.SECONDS).blockingFirst().content!!.tours.single().tourDates
        // Subtracting the tour end from the tracking end in milliseconds and dividing by 1000
        // gives seconds: 7 200 000 / 1000 = 7200, which matches the template's delta.
        assertEquals(7200L, (dates.positionTrackEndDatetime.millis - dates.endDatetime.millis) / 1000)
    }

    @Test fun activityWeekdayTextWithACommaReadsBackAsOneLine() {
        val tour = """"id": 303, "name": "Tiles", "length": 86400, "is_bespoke": false, "location_sharing": 0,
            "start_timezone": "Europe/Lisbon", "position_track_start_delta": 3600, "position_track_end_delta": 3600, "has_departures": true"""
        backend.load("""{"sync": [
            {"type": "tour_template", "id": 303, "data": {$tour}, "package": {"id": 303, "country": [], "timeline_type": [],
                "activity": [{"id": 502, "type": 1, "name": "Tile Museum", "openingHours": [{"open_now": true, "periods": [],
                    "weekday_text": ["Mon: 9:00-13:00, 14:00-18:00", "Tue: closed"]}]}],
                "transport_type": [], "currency": [], "pre_trip_item_type": [], "pre_trip_item": [], "tour": {$tour, "days": [], "pre_trip_items": []}}},
            {"type": "tour_participant", "id": 3, "data": {"id": 3, "tour_id": 303, "start_datetime": "2027-05-04T09:00:00",
                "pre_trip_items": [], "tickets": []}}]}""")
        signInAndSyncLoaded()
        val db = CuratedDatabase.build(factory.contextProvider)
        val activity = runBlocking(Dispatchers.IO) { db.activityDao().getById(502)!! }
        db.close()
        // single() also asserts that exactly one opening-hours entry was stored.
        assertEquals(listOf("Mon: 9:00-13:00, 14:00-18:00", "Tue: closed"),
            activity.toDomain(null, null).openingHours!!.single().weekdayText)
    }

    @Test fun ticketFileMissingOnTheServerIsADownloadErrorNotAnEmptyFile() {
        signInAndSync()
        // No file at the ticket's url: the files server answers 404.
        val ticket = factory.tourRepository.observeTicketsToDownload().filter { !it.content.isNullOrEmpty() }
            .timeout(30, TimeUnit.SECONDS).blockingFirst().content!!.single()
        // Filtering on !loading takes the first finished result, whether it succeeded or failed.
        val result = factory.fileRepository.downloadOrGet(ticket.value, null, false).filter { !it.loading }
            .timeout(30, TimeUnit.SECONDS).blockingFirst()
        // Pairing content with the presence of an error asserts both in one check: no file and an
        // error set.
        assertEquals(null to true, result.content to (result.error != null))
    }
}
