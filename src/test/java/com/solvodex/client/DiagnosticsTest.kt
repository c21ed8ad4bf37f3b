/*
 * Starts the backend on port 8765 and a Sentry ingest server on 8766 before each test, drives the
 * app through Device, and checks what reaches them: tracked events, the file log under
 * filesDir/logs, and gzip-compressed logs attached to error reports. Tests that check uploaded
 * events replace RxJava's computation scheduler with a TestScheduler, so the periodic upload runs
 * only when the test advances that clock. tearDown clears the handler and stops both servers, so
 * no scheduler or port is left over for the next test.
 */
package com.solvodex.client

import com.solvodex.backend.Backend
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.sentry.SentryIngest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/** Analytics upload, the file log and error reports, against the backend and Sentry ingest stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    private val sentry = SentryIngest()

    @Before fun setUp() {
        backend.start(8765)
        sentry.start(8766)
        Device.setUp()
    }

    @After fun tearDown() {
        // Clearing the handler restores the default computation scheduler, so a TestScheduler
        // installed by one test cannot hold back timers in the next.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        backend.stop()
        sentry.stop()
    }

    @Test fun signedInStartUploadsTrackedEvents() {
        val clock = TestScheduler() // the upload runs every 30 s of the computation scheduler's time
        // The handler is installed before Device.start, so work the app schedules on the
        // computation scheduler from its start runs on clock and waits for advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        Device.start()
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        Device.settle { backend.events().isNotEmpty() }
        // 1: a screen was shown.
        assertTrue(backend.events().toString(), backend.events().any { it["event"] == 1L && it["screen"] == "Explore" })
    }

    @Test fun appOpenedAgainUploadsEachEventOnce() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        val first = Device.start()
        // Back finishes the first activity. A second start then opens the app again against the
        // same backend, so events from both starts go through the same upload.
        first.get().onBackPressedDispatcher.onBackPressed()
        Device.settle { first.get().isFinishing }
        assertTrue(first.get().isFinishing)
        first.pause().stop().destroy()
        Device.start()
        // Two upload periods, each followed by 20 settle steps, give a second upload the chance to
        // resend what the first sent. The list equals its distinct() only if no event appears
        // twice.
        repeat(2) { clock.advanceTimeBy(30, TimeUnit.SECONDS); Device.settle(20) }
        val events = backend.events()
        assertTrue(events.toString(), events.isNotEmpty() && events.distinct() == events)
    }

    @Test fun startIsLoggedToTodaysFile() {
        Device.start()
        val logs = File(RuntimeEnvironment.getApplication().filesDir, "logs")
        fun text() = logs.listFiles().orEmpty().joinToString { it.readText() }
        Device.settle { "App started with id=" in text() }
        assertTrue(text(), "App started with id=" in text())
    }

    @Test fun undeliveredErrorReachesSentryWithTheLog() {
        Device.start()
        // RxJavaPlugins.onError is the route for errors that no subscriber received. The report is
        // matched by the message in the event's first part.
        RxJavaPlugins.onError(IllegalStateException("sync broke"))
        fun report() = sentry.events().firstOrNull { "sync broke" in it.first.toString() }
        Device.settle { report() != null }
        // single() fails if the report has no .log.gz attachment or more than one.
        val file = report()!!.second.single { it.header["filename"].toString().endsWith(".log.gz") }
        val log = String(GZIPInputStream(file.payload.inputStream()).readBytes())
        assertTrue(log, "App started with id=" in log)
    }

    @Test fun notFoundFileRequestIsUploadedAsAClientError() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        Device.start()
        val missing = "http://127.0.0.1:8765/files/tickets/missing.pdf"
        // downloadOrGet emits progress states. Dropping the loading ones and blocking on the first
        // waits until the request for the missing file has ended, before the clock moves on to the
        // upload.
        AppComponent.factory.fileRepository.downloadOrGet(missing, null, false).filter { !it.loading }.blockingFirst()
        // 24: a client error, with the request's url and status.
        fun tracked() = backend.events().any { it["event"] == 24L && it["url"] == missing && it["url_http_status"] == 404L }
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        Device.settle { tracked() }
        assertTrue(backend.events().toString(), tracked())
    }

    @Test fun logWithoutTagIsTaggedWithTheCallingClass() {
        Device.start()
        val logs = File(RuntimeEnvironment.getApplication().filesDir, "logs")
        // Searches every line of every log file and takes the first line that holds the message.
        fun line() = logs.listFiles().orEmpty().flatMap { it.readLines() }.firstOrNull { "no tag given" in it }
        Logger.log(Logger.Priority.INFO, message = "no tag given")
        Device.settle { line() != null }
        // The spaces on both sides require the class name as a field of its own in the line, not
        // as part of a longer word.
        assertTrue(line().toString(), line()!!.contains(" DiagnosticsTest "))
    }

    @Test fun coldStartTraceSpansTheStart() {
        Device.start()
        Device.settle(10)
        // From the app's creation to the first activity's resume.
        val trace = com.google.firebase.perf.FirebasePerformance.getInstance().traces.lastOrNull { it.name == "App-ColdStart" }
        // A missing trace counts as 0 and fails, as does a zero duration. The message shows the
        // duration, or null when there is no trace.
        assertTrue("${trace?.durationMillis}", (trace?.durationMillis ?: 0) > 0)
    }
}
