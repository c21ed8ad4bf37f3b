package com.solvodex.client

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvodex.backend.Backend
import com.solvodex.client.ui.app.AppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's start (README): the backend stand-in on the loopback port that BackendBaseURL names, then Android's
 * start under Robolectric: App from the manifest, then AppActivity. Prints the first screen's texts, saves a PNG.
 * Not part of the test run (its name is no test's); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1200dp") // a phone-sized screen, so the first screen's lists show
class Launch {
    @Test fun start() {
        // The system property backend.data picks another data file. Without it, the sample data is
        // used.
        val backend = Backend(File(System.getProperty("backend.data", "stubs/backend/sample-data.json")))
        backend.start(8765)
        try {
            Device.setUp()
            val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
            // 50 steps give the first screen time to fill before its texts are read.
            Device.settle(50)
            val root = activity.window.decorView
            println("First screen shows:")
            visibleTexts(root).forEach { println("  $it") }
            // coerceAtLeast(1) because createBitmap refuses a zero width or height, which a root
            // not yet laid out would have.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/first-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${png.absolutePath} (${root.width}x${root.height})")
        } finally {
            // Stopped in finally so the port is freed even when the start or the drawing throws.
            backend.stop()
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so the walk stops here.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
