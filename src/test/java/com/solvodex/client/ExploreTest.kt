/*
 * UI tests that start the local Backend on port 8765 from the sample data file, reset the device,
 * launch the app and drive it by tapping visible texts. Device.settle waits for each expected
 * state before the asserts run. see joins waiting and asserting, and shown finds on-screen views
 * by id. The image test changes the backend's data and files before start, so the first sync
 * already carries them. The last test exercises DataStorageDelegate directly, without the UI.
 */
package com.solvodex.client

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color.GREEN
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.solvodex.backend.Backend
import com.solvodex.client.base.Data
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.v2.data.DataStorageDelegate
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/** The Explore tab, a trip type, a region and an itinerary, from Android's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ExploreTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    private lateinit var activity: AppActivity
    private lateinit var root: View

    /**
     * The backend is running before any test calls start, so the app's first requests reach it.
     */
    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
    }

    @After fun tearDown() = backend.stop()

    /** Starts the app signed out and waits for Explore to show the backend's synced itineraries. */
    private fun start() {
        activity = Device.start().get()
        root = activity.window.decorView
        see("Lisbon in Three Days")
    }

    /**
     * The assert after settle lists every on-screen text when the expected ones never all appear.
     */
    private fun see(vararg texts: String) {
        Device.settle { Device.texts(root).containsAll(texts.toList()) }
        assertTrue(Device.texts(root).toString(), Device.texts(root).containsAll(texts.toList()))
    }

    /** The first view with [id] that is on screen. */
    private fun shown(id: Int, view: View = root): View? = if (view.id == id && view.isShown) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shown(id, group.getChildAt(it)) } }

    @Test fun searchWithNoMatchShowsNothingFoundAndPopularItineraries() {
        start()
        (shown(R.id.menuView) as ViewGroup).getChildAt(0).performClick() // the search icon
        Device.settle { "Trip types" !in Device.texts(root) } // the feed gives way to suggestions
        (shown(R.id.searchInputView) as EditText).setText("Zanzibar")
        see("Nothing found", "Popular itineraries", "Mayan Highlights")
    }

    @Test fun sameSearchAfterClosingAndReopeningSearchShowsItsResultAgain() {
        start()
        // The second round checks that the same query still gives its result after the search has
        // been closed once.
        repeat(2) {
            (shown(R.id.menuView) as ViewGroup).getChildAt(0).performClick() // the search icon
            Device.settle { "Trip types" !in Device.texts(root) }
            (shown(R.id.searchInputView) as EditText).setText("Zanzibar")
            see("Nothing found")
            shown(R.id.searchBackButtonView)!!.performClick() // closes the search
            see("Trip types")
        }
    }

    @Test fun tripTypeListsItsItinerariesByRegionTab() {
        start()
        Device.tap(root, "Culture")
        see("Ruins, towns and museums", "Yucatan", "Portugal", "Mayan Highlights")
        // Culture's list must exclude itineraries that belong to other trip types.
        assertFalse(Device.texts(root).toString(), Device.texts(root).any { it in listOf("Cenotes and Coast", "Lisbon in Three Days") })
        Device.tap(root, "Portugal")
        see("Lisbon in Three Days")
        assertFalse("Mayan Highlights" in Device.texts(root))
    }

    @Test fun regionListsItsItineraries() {
        start()
        Device.tap(root, "Portugal")
        see("Lisbon in Three Days", "Douro Valley Wine Trail")
        assertFalse("Mayan Highlights" in Device.texts(root))
    }

    /** The image base the app builds backend image addresses on (sample data has none). */
    private val images = """"images":{"base":"http://127.0.0.1:8765/files/img/","allowed":{"fit":[],"width":[],"height":[]}}"""

    /** Whether [view] or a view below it shows a decoded bitmap whose centre is [color]. */
    private fun showsBitmap(view: View, color: Int): Boolean = when (view) {
        is ImageView -> generateSequence(listOf(view.drawable)) { it.filterIsInstance<LayerDrawable>().flatMap { l -> (0 until l.numberOfLayers).map(l::getDrawable) } }
            .takeWhile { it.isNotEmpty() }.flatten().filterIsInstance<BitmapDrawable>().any { it.bitmap.getPixel(it.bitmap.width / 2, it.bitmap.height / 2) == color }
        is ViewGroup -> (0 until view.childCount).any { showsBitmap(view.getChildAt(it), color) }
        else -> false
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, to tell the backend's image from a placeholder
    fun itineraryShowsItsImageDetailsOpensBookingLinkAndBecomesRecentlyViewed() {
        backend.load(backend.json().replace(""""images":null""", images))
        backend.putRecord("itinerary", 102, mapOf("id" to 102, "name" to "Douro Valley Wine Trail", "sequence" to 2,
            "description" to "River cruise and quinta tastings above the Douro.", "regions" to listOf(2), "trip_types" to listOf(2),
            "cover_image" to mapOf("p" to "douro", "s" to "cover.png"),
            "booking_url" to "http://127.0.0.1:8765/book/102", "cta_button_text" to "Book now", "cta_button_behavior" to 0))
        // An 8x8 all-green PNG, so its centre pixel is GREEN once decoded.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The folder name carries the screen width in pixels, which is where this test expects the
        // app to request the cover.
        backend.putFile("files/img/douro/inside_${Resources.getSystem().displayMetrics.widthPixels}/cover.png", png)
        start()
        Device.tap(root, "Douro Valley Wine Trail")
        see("River cruise and quinta tastings above the Douro.", "Book now")
        Device.settle { showsBitmap(root, GREEN) }
        assertTrue(showsBitmap(root, GREEN))
        Device.tap(root, "Book now")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so this drains every activity started since
        // the tap.
        val opened = generateSequence { app.nextStartedActivity }.toList()
        assertTrue(opened.toString(), opened.any { it.action == Intent.ACTION_VIEW && it.dataString == "http://127.0.0.1:8765/book/102" })
        activity.onBackPressedDispatcher.onBackPressed()
        see("Recently viewed")
    }

    /** The fault once seen on a first start: a sync landing while Explore subscribes was lost until a relaunch. */
    @Test fun observerKeepsAnUpdateMadeWhileItSubscribes() = runBlocking {
        var memory = listOf("snapshot")
        // lateinit because the fromMemory lambda refers to delegate before the delegate is
        // assigned.
        lateinit var delegate: DataStorageDelegate<Unit, List<String>>
        // syncs-- > 0 is true only on the first read (1 > 0), so the invalidate fires exactly
        // once, during the first read. That read still returns the old one-item list, because
        // also's receiver is evaluated before memory is replaced.
        var syncs = 1
        delegate = DataStorageDelegate(fromMemory = {
            memory.also { if (syncs-- > 0) { memory = listOf("snapshot", "synced"); delegate.invalidate(Unit, memory) } }
        }, tag = "test")
        var last: Data<List<String>>? = null
        // collect never ends on its own, so the 500 ms timeout cancels it. last keeps the final
        // emission, which must hold the synced list.
        withTimeoutOrNull(500) { delegate.observe(Unit).collect { last = it } }
        assertEquals(listOf("snapshot", "synced"), last?.content)
    }
}
