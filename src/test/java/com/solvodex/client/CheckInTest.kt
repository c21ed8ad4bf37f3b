/*
 * Tests a guide checking guests in against a local Backend: setUp starts it, adds a tour that
 * started yesterday, signs in, and opens the tour's check-in dashboard through the UI. One test
 * opens a guest profile; the other feeds codes to the scanner's decode callback directly, reads
 * each dialog shown, and then checks the backend data.
 */
package com.solvodex.client

import android.Manifest
import android.view.View
import android.view.ViewGroup
import com.budiyev.android.codescanner.CodeScannerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.solvodex.backend.Backend
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/** The guide checks guests in from the tour's check-in dashboard, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CheckInTest {
    /**
     * It listens on 8765, the same port as the check-in URLs the scanner test feeds in.
     */
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    private lateinit var root: View

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
        // The guide's tour started yesterday, so its check-in is open.
        val start = LocalDateTime.now().minusDays(1).truncatedTo(ChronoUnit.SECONDS).toString()
        // The participant record is added before sign-in and before the activity starts.
        backend.putRecord("tour_participant", 2, mapOf("id" to 2, "tour_id" to 301, "start_datetime" to start,
            "pre_trip_items" to emptyList<Any>(), "tickets" to emptyList<Any>()), owner = 2)
        runBlocking { Device.signIn(backend, "guide@example.com") }
        root = Device.start().get().window.decorView
        Device.tap(root, "My trips")
        Device.tap(root, "Lisbon in Three Days")
        menu().last().performClick() // the tour's check-in (QR) icon
        // Waits up to a hundred steps until a guest name shows, so every test begins on a loaded
        // dashboard.
        Device.settle { "Ana Silva" in Device.texts(root) }
    }

    @After fun tearDown() = backend.stop()

    // The dashboard lists the pending guests; a tap opens the guest's check-in profile
    @Test fun dashboardListsGuestsAndOpensAProfile() {
        assertTrue(Device.texts(root).containsAll(listOf("Check-in", "PENDING", "Ana Silva", "Bruno Reis")))
        Device.tap(root, "Ana Silva")
        assertTrue(Device.texts(root).containsAll(listOf("Ana Silva", "Check-in", "Pending", "Check-in notes", "traveller@example.com")))
    }

    // Codes fed through the scanner as the camera would: unknown, right, the same again
    @Test fun scannerChecksInByQrCode() {
        // The camera permission is granted before the scanner is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        menu()[1].performClick() // the scanner icon, between multi-selection and search
        Device.settle(20)
        // single() fails if there is no scanner view, or more than one.
        val scanner = views(root).filterIsInstance<CodeScannerView>().single().codeScanner!!
        fun scan(code: String, answer: String): List<String> {
            // The camera is skipped: the callback gets a QR result that holds only the text.
            scanner.decodeCallback!!.onDecoded(Result(code, null, null, BarcodeFormat.QR_CODE))
            Device.settle(20)
            // The latest dialog is the one this scan opened; its texts are taken before the answer
            // is tapped.
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            return Device.texts(dialog).also { Device.tap(dialog, answer) }
        }
        // The first text is the dialog's heading.
        assertEquals("Guest not found", scan("http://127.0.0.1:8765/checkin/B9999", "Retry")[0])
        assertTrue(scan("http://127.0.0.1:8765/checkin/B1001", "Next").contains("Ana Silva"))
        // Reads the status of the first user in tour 301's check-in data.
        val guest = JSONObject(backend.json()).getJSONObject("checkin").getJSONObject("301")
            .getJSONObject("data").getJSONArray("users").getJSONObject(0)
        assertEquals("checked-in", guest.getString("status"))
        // A second scan of a checked-in code gives a different dialog.
        assertEquals("Already checked in", scan("http://127.0.0.1:8765/checkin/B1001", "Continue")[0])
    }

    /**
     * Children of the last shown view with the menuView id; it throws if there is none or it is
     * not a ViewGroup.
     */
    private fun menu(): List<View> = (views(root).last { it.id == R.id.menuView && it.isShown } as ViewGroup).let { m -> List(m.childCount) { m.getChildAt(it) } }

    /**
     * Depth-first list of the view and all its descendants, hidden ones included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
