/*
 * Drives the app's media screens end to end under Robolectric. Each test loads JSON state into a
 * local Backend, serves the media bytes it needs, starts AppActivity through Device and taps its
 * way to a gallery, PDF, YouTube, panorama or audio screen. setUp binds a created
 * AudioPlayerService into the shadow application before any activity exists, so the players'
 * controllers can connect. tearDown closes the activity held in app before it destroys that
 * service and stops the backend. openActivity and openItineraryGalleryGrid build the shared data
 * and navigation, while views, row, screen and fragments walk views and nested fragment managers
 * to find what to check.
 */
package com.solvodex.client

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.barteksc.pdfviewer.PDFView
import com.github.chrisbanes.photoview.PhotoView
import com.panoramagl.PLManager
import com.solvodex.backend.Backend
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerState
import com.solvodex.client.features.feature_audio_player.service.AudioPlayerService
import com.solvodex.client.features.feature_image_panorama.ImagePanoramaScreen
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.ui.gallery.gallery_fullscreen.GalleryFullScreen
import com.solvodex.client.ui.gallery.gallery_grid.GalleryGridScreen
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract
import com.solvodex.client.ui.pdf.PdfScreen
import com.solvodex.client.ui.youtube_player.YoutubePlayerScreen
import com.solvodex.client.uikit.image_slider.ImageSliderView
import com.solvodex.client.v2.di.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem

/** Gallery, PDF, YouTube, panorama and audio guides, opened from the app's own openers against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MediaTest {
    /**
     * Both the backend and the tests that rebuild state start from this file; tests parse it into
     * a JSONObject and load an edited copy, so the file itself is left as it is.
     */
    private val sample = File("stubs/backend/sample-data.json")
    private val backend = Backend(sample)
    /**
     * A getter rather than a stored value, so each use reads whatever AppComponent.factory holds
     * at that moment instead of the one present when the test instance was built.
     */
    private val factory get() = AppComponent.factory
    /**
     * A real JPEG of a blank 64 by 32 image, encoded once per test instance and served both as
     * gallery images and as the panorama, so those tests check that loading succeeds, not what the
     * picture shows.
     */
    private val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    /**
     * lateinit because the service can only be built in setUp, once Robolectric's application
     * exists; tearDown relies on setUp having assigned it.
     */
    private lateinit var audioService: ServiceController<AudioPlayerService>
    /**
     * Set by openActivity and openItineraryGalleryGrid when they start the app, so tearDown can
     * close it; while it is null, tearDown skips that step.
     */
    private var app: ActivityController<AppActivity>? = null

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
        // Glide is one per process: a new one, as a new app process has (earlier apps here may still hold its threads).
        Glide.tearDown()
        // Android's part: it creates the media session service and hands its binder to the players' controllers.
        val app = RuntimeEnvironment.getApplication()
        // create() takes the service through onCreate first, as Android would, before onBind is
        // asked for its binder below.
        audioService = Robolectric.buildService(AudioPlayerService::class.java).create()
        // Registers that binder against the service's component, so a bindService call from app
        // code for that component is answered with it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioPlayerService::class.java),
            audioService.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    }

    /** Closes the app as Android would, while its audio service is still bound: its screens stop the player. */
    @After fun tearDown() {
        // Runs in Android's order so each lifecycle callback fires. The settle afterwards lets
        // work they post finish, and the service is destroyed only after that, so it is still
        // bound while the screens stop the player.
        app?.pause()?.stop()?.destroy()
        Device.settle(10)
        audioService.destroy()
        backend.stop()
    }

    /**
     * The image settings are rewritten so image URLs point at this backend's files/img/, with
     * empty allowed fit, width and height lists. Tapping the second grid cell must then open the
     * full-screen pager at position 1 and show a loaded bitmap there.
     */
    @Test fun itineraryImagesOpenInTheGalleryGridThenFullScreen() {
        // Image settings as the backend hands them out with its sign-in answers: images come from this base.
        val state = JSONObject(sample.readText())
        state.getJSONObject("settings").put("images", JSONObject("""{"base": "${backend.url}files/img/", "allowed": {"fit": [], "width": [], "height": []}}"""))
        backend.load(state.toString())
        // The served path carries the device's width in pixels, so the files only match if they
        // are named for the current screen width; a different qualifier changes the names with it.
        val width = Resources.getSystem().displayMetrics.widthPixels
        (1..2).forEach { backend.putFile("files/img/gallery/inside_$width/$it.jpg", jpeg) }
        // Each image record's sequence equals its id, so with sequences 1 and 2 the grid order is
        // the same as the file order.
        val images = (1..2).map { mapOf("id" to it, "sequence" to it, "image" to mapOf("p" to "gallery", "s" to "$it.jpg")) }
        val activity = openItineraryGalleryGrid(images)
        val root = activity.window.decorView
        val grid = activity.screen<GalleryGridScreen>()!!.requireView().findViewById<RecyclerView>(R.id.itemsView)
        assertEquals(2, grid.adapter!!.itemCount)
        assertTrue("Sintra Gardens" in Device.texts(root))
        // getChildAt(1) is the second laid-out cell, which is item 1 only because both items fit
        // on screen and nothing is scrolled off.
        grid.getChildAt(1).performClick()
        Device.settle { activity.screen<GalleryFullScreen>() != null }
        val pager = activity.screen<GalleryFullScreen>()!!.requireView().findViewById<RecyclerView>(R.id.itemsView)
        // Extra passes after the screen appears let the pager scroll to the tapped position before
        // it is checked.
        Device.settle(10)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, (pager.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // The item at position 1 is found through the layout manager and its subtree searched;
        // single() fails if it holds no PhotoView or more than one.
        val photo = views(pager.layoutManager!!.findViewByPosition(1)!!).filterIsInstance<PhotoView>().single()
        // Glide cross-fades from the loader to the loaded image.
        Device.settle { (photo.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable }
        // The drawable's toString is the failure message, showing what the view held instead.
        assertTrue(photo.drawable.toString(), (photo.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable)
    }

    /** Starts the app with the Sintra Gardens itinerary holding these images and opens its gallery grid. */
    private fun openItineraryGalleryGrid(images: List<Map<String, Any>>): AppActivity {
        // Written before the app starts, so the app's first sync already holds the itinerary with
        // these images.
        backend.putRecord("itinerary", 103, mapOf("id" to 103, "name" to "Sintra Gardens", "sequence" to 0, "regions" to listOf(2),
            "trip_types" to listOf(1), "images" to images))
        // Storing the controller in app hands it to tearDown.
        val activity = Device.start().also { app = it }.get()
        val root = activity.window.decorView
        Device.settle { "Sintra Gardens" in Device.texts(root) }
        Device.tap(root, "Sintra Gardens")
        // The itinerary's image slider: its first image opens the grid of all of them.
        views(root).filterIsInstance<ImageSliderView>().single().itemsView.getChildAt(0).performClick()
        // Returns only once the grid is the resumed screen, so callers may look it up at once.
        Device.settle { activity.screen<GalleryGridScreen>() != null }
        return activity
    }

    /**
     * No image files are served here; only order is checked. Because sequence runs against id, the
     * grid's first cell maps to pager position 0 only if both screens sort by the same field.
     */
    @Test fun galleryGridOrdersImagesAsTheFullScreenGalleryItOpens() {
        // Image 1 comes second by sequence, image 2 first.
        val images = listOf(1 to 2, 2 to 1).map { (id, sequence) -> mapOf("id" to id, "sequence" to sequence, "image" to mapOf("p" to "gallery", "s" to "$id.jpg")) }
        val activity = openItineraryGalleryGrid(images)
        Device.settle(10)
        activity.screen<GalleryGridScreen>()!!.requireView().findViewById<RecyclerView>(R.id.itemsView).getChildAt(0).performClick()
        Device.settle { activity.screen<GalleryFullScreen>() != null }
        val pager = activity.screen<GalleryFullScreen>()!!.requireView().findViewById<RecyclerView>(R.id.itemsView)
        Device.settle(10)
        // The grid's first image is the full screen's first image.
        assertEquals(0, (pager.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    /**
     * The PDF bytes are only a header and a word, enough to compare byte for byte the file PDFView
     * was given with what the backend served.
     */
    @Test fun activityPdfDocumentOpensDownloaded() {
        val pdf = "%PDF-1.4 tickets".toByteArray()
        val activity = openActivity("tickets.pdf" to pdf)
        Device.tap(activity.window.decorView, "Tickets")
        // Waits on PDFView.source rather than on the screen alone, because the screen can be
        // resumed before the download has finished.
        Device.settle { activity.screen<PdfScreen>()?.view?.findViewById<PDFView>(R.id.pdfView)?.source != null }
        // The cast fails if the view was fed anything other than a local File.
        val file = activity.screen<PdfScreen>()!!.requireView().findViewById<PDFView>(R.id.pdfView).source as File
        assertArrayEquals(pdf, file.readBytes())
        assertTrue("Tickets" in Device.texts(activity.window.decorView))
    }

    /**
     * Nothing is served for this document; the assertion expects the link's v query parameter to
     * arrive unchanged as the screen's videoId.
     */
    @Test fun activityVideoOpensTheYoutubePlayerWithItsId() {
        val activity = openActivity()
        Device.tap(activity.window.decorView, "Intro video")
        Device.settle { activity.screen<YoutubePlayerScreen>() != null }
        assertEquals("M7lc1UVf-VE", activity.screen<YoutubePlayerScreen>()!!.inputData.videoId)
    }

    @Test fun activityPanoramaLoadsItsImageTurnedByItsOffset() {
        val activity = openActivity("palace.jpg" to jpeg)
        Device.tap(activity.window.decorView, "Palace in 360")
        Device.settle { activity.screen<ImagePanoramaScreen>() != null }
        // plManager is private, so it is read by reflection; renaming the field breaks this
        // lookup.
        val manager = ImagePanoramaScreen::class.java.getDeclaredField("plManager").apply { isAccessible = true }
            .get(activity.screen<ImagePanoramaScreen>()) as PLManager
        // The screen shows before the panorama is built from the served JPEG, so the yaw is read
        // only once one exists.
        Device.settle { manager.panorama != null }
        // No rotation sensor here: the offset plus the fixed 184 degrees.
        assertEquals(274f, manager.panorama!!.camera.yaw, 0.01f)
    }

    /**
     * Both guides share one silent WAV. Each row's play button is tapped in turn without pausing
     * the first guide, and a Playing state is expected for each document id.
     */
    @Test fun secondAudioGuidePlaysWhileTheFirstPlays() {
        // 8 kHz, 16-bit, mono, signed, little-endian: 2 bytes per frame, so 64000 zero bytes are
        // 32000 frames, which is 4 seconds of silence.
        val format = AudioFormat(8000f, 16, 1, true, false)
        val wav = ByteArrayOutputStream().also {
            AudioSystem.write(AudioInputStream(ByteArrayInputStream(ByteArray(64000)), format, 32000), AudioFileFormat.Type.WAVE, it)
        }.toByteArray()
        val root = openActivity("guide1.wav" to wav, "guide2.wav" to wav).window.decorView
        // Every state the player reports (a short silent file may play to its end between two looks).
        val states = mutableListOf<AudioPlayerState>()
        // Unconfined runs the collector on the caller's thread up to its first suspension, so it
        // is subscribed before the first tap. Its scope is not tied to the test, so it is
        // cancelled at the end.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { factory.audioPlayerStateFlow.observe().collect { states += it } }
        for ((name, id) in listOf("Audio guide 1" to "4", "Audio guide 2" to "5")) {
            // The row's play button.
            row(root, name).findViewById<View>(R.id.endImageView).performClick()
            // States are matched by equality, so each id must equal the document id from
            // openActivity, written as a string.
            Device.settle { AudioPlayerState.Playing(id, false) in states }
            assertTrue(states.toString(), AudioPlayerState.Playing(id, false) in states)
        }
        watch.cancel()
    }

    /**
     * Counts the session's connected controllers once the first play has settled, then taps again
     * and expects the same count.
     */
    @Test fun playingAnAudioGuideLeavesNoExtraControllerConnected() {
        val format = AudioFormat(8000f, 16, 1, true, false)
        val wav = ByteArrayOutputStream().also {
            AudioSystem.write(AudioInputStream(ByteArrayInputStream(ByteArray(64000)), format, 32000), AudioFileFormat.Type.WAVE, it)
        }.toByteArray()
        val root = openActivity("guide1.wav" to wav).window.decorView
        val button = row(root, "Audio guide 1").findViewById<View>(R.id.endImageView)
        button.performClick()
        // Waits until the tap has made the service create a session, then gives extra passes for
        // controllers to connect and be released.
        Device.settle { audioService.get().sessions.isNotEmpty() }
        Device.settle(20)
        // single() also asserts that the service made exactly one session.
        val session = audioService.get().sessions.single()
        val connected = session.connectedControllers.size
        // Tapped again (pause or play again): its controller is let go once the command is sent, as the first one was.
        button.performClick()
        Device.settle(20)
        assertEquals(session.connectedControllers.toString(), connected, session.connectedControllers.size)
    }

    /** A signed-in traveller's tour activity with its documents ([files] served), opened as the tour screen opens it. */
    private fun openActivity(vararg files: Pair<String, ByteArray>): AppActivity {
        // Document links point at this backend's files/docs/, where the files passed in are put
        // after the state is loaded.
        val url = backend.url + "files/docs/"
        // Builds one document's JSON by string templates. more is spliced in raw before the
        // closing brace, so it must start with a comma. Sequence reuses the id, so the documents
        // are listed in id order.
        fun doc(id: Int, name: String, link: String, type: String, more: String = "") =
            """{"id": $id, "name": "$name", "link": "$link", "content_type": "$type", "sequence": $id$more}"""
        // Each entry leads to a different screen in the tests above: a PDF, a YouTube watch link,
        // a JPEG flagged 360 with offset 90, and two WAV audio guides.
        val docs = listOf(doc(1, "Tickets", "${url}tickets.pdf", "application/pdf"),
            doc(2, "Intro video", "https://www.youtube.com/watch?v=M7lc1UVf-VE", "video/mp4"),
            doc(3, "Palace in 360", "${url}palace.jpg", "image/jpeg", """, "is_360_degree": true, "offset_360_degree": 90"""),
            doc(4, "Audio guide 1", "${url}guide1.wav", "audio/wav"), doc(5, "Audio guide 2", "${url}guide2.wav", "audio/wav"))
        // The tour's fields are written without braces, so the same text can be spliced into both
        // the template's data and its package tour.
        val tour = """"id": 401, "name": "Sintra Day", "length": 86400, "is_bespoke": false, "position_track_start_delta": 0,
            "position_track_end_delta": 0, "has_departures": false"""
        val state = JSONObject(sample.readText())
        // Appends two sync entries: a tour template whose timeslot 11 holds activity entry 21 with
        // these documents, and participant 3 on tour 401.
        state.getJSONArray("sync").put(JSONObject("""{"type": "tour_template", "id": 401, "data": {$tour}, "package": {"id": 401,
            "activity": [{"id": 7, "type": 1, "name": "Pena Palace"}], "tour": {$tour, "pre_trip_items": [], "days": [{"id": 1,
            "day_span": 1, "sequence": 1, "timeslots": [{"id": 11, "type": 1, "time": "10:00", "activities": [{"id": 21, "activity": 7,
            "sequence": 0, "is_selected": true, "payment_type": 0, "price_type": 0, "ontrip_documents_type": 1,
            "documents": [${docs.joinToString()}]}]}]}]}}}""")).put(JSONObject("""{"type": "tour_participant", "id": 3, "owner": 1,
            "data": {"id": 3, "tour_id": 401, "start_datetime": "2027-06-01T09:00:00", "pre_trip_items": [], "tickets": []}}"""))
        backend.load(state.toString())
        files.forEach { (name, bytes) -> backend.putFile("files/docs/$name", bytes) }
        // Signs in and runs both syncs before the activity starts, so the tour and its documents
        // are already stored when the details screen opens.
        runBlocking {
            Device.signIn(backend, "traveller@example.com")
            factory.syncRepository.syncUserDataIfNeeded()
            factory.syncRepository.syncOtherData()
        }
        val activity = Device.start().also { app = it }.get()
        // What TourDetailsScreenPm.navigateTourActivity does with the tapped activity.
        activity.presentationModel.router.startFLow(wrapInTopFlow(AppScreen.TourActivityDetails(
            TourActivityDetailsScreenContract.InputData(3, 11, 21, true))))
        // Waits for the last document's name, so the whole list is on screen before any test taps
        // a row.
        Device.settle { "Audio guide 2" in Device.texts(activity.window.decorView) }
        return activity
    }

    /**
     * Depth-first, each view before its children, starting view included; a view that is not a
     * group yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The list row that shows [text]. */
    private fun row(root: View, text: String): View {
        // Only shown TextViews with exactly this text count, and first() throws if none matches.
        // Climbing to the first clickable ancestor gives the row, from which its play button is
        // then looked up.
        var view = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!view.isClickable) view = view.parent as View
        return view
    }

    /**
     * Searches fragments at every depth and returns the first resumed one of type T. A screen that
     * is paused or kept on the back stack does not count, and null means it is not shown yet.
     */
    private inline fun <reified T : Fragment> AppActivity.screen(): T? =
        fragments(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed }

    /**
     * Each fragment is followed by its own child fragments, recursively.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The private orientation listener is called directly, with no sensor. 90 degrees must map to
     * landscape right, and the unknown value must then leave that unchanged.
     */
    @Test fun panoramaKeepsItsOrientationWhileTheDeviceLiesFlat() {
        val activity = openActivity("palace.jpg" to jpeg)
        Device.tap(activity.window.decorView, "Palace in 360")
        Device.settle { activity.screen<ImagePanoramaScreen>() != null }
        val screen = activity.screen<ImagePanoramaScreen>()!!
        fun field(name: String) = ImagePanoramaScreen::class.java.getDeclaredField(name).apply { isAccessible = true }.get(screen)
        val manager = field("plManager") as PLManager
        val listener = field("orientationEventListener") as android.view.OrientationEventListener
        listener.onOrientationChanged(90)
        assertEquals(com.panoramagl.ios.enumerations.UIDeviceOrientation.UIDeviceOrientationLandscapeRight, manager.currentDeviceOrientation)
        // Android reports a device lying flat as ORIENTATION_UNKNOWN (-1): the panorama stays as it was.
        listener.onOrientationChanged(android.view.OrientationEventListener.ORIENTATION_UNKNOWN)
        assertEquals(com.panoramagl.ios.enumerations.UIDeviceOrientation.UIDeviceOrientationLandscapeRight, manager.currentDeviceOrientation)
    }
}
