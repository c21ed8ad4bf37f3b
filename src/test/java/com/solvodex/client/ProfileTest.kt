/*
 * Runs the Profile tab flows against the backend on port 8765 and a Sentry ingest server on 8766.
 * The flows cover saving the guide's name and then signing out and back in, a bug report whose
 * Sentry event carries the gzip log, switching endpoints in the Compose debug menu, and a sign-out
 * dialog dismissed by Back. View-based screens are driven through Device.tap, type and edits.
 * composeTap instead walks the Compose semantics tree, because the debug menu's rows are not
 * separate views. profile() is the shared entry point: it starts the app and waits for the
 * signed-in Profile tab.
 */
package com.solvodex.client

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.textfield.TextInputLayout
import com.solvodex.backend.Backend
import com.solvodex.sentry.SentryIngest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.Permission
import java.util.zip.GZIPInputStream

/** The Profile tab, Report a bug and the debug menu, from AppActivity against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProfileTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    private val sentry = SentryIngest()

    @Before fun setUp() {
        backend.start(8765)
        sentry.start(8766)
        Device.setUp()
    }

    @After fun tearDown() {
        backend.stop()
        sentry.stop()
    }

    @Test fun guideSavesNameAndSignsOut() {
        runBlocking { Device.signIn(backend, GUIDE) }
        val root = profile()
        // The guide's stored phone is in the form the app saves: the untouched profile has nothing to save.
        assertFalse(Device.texts(root).toString(), "Save" in Device.texts(root))
        // Picks the first visible edit field whose text is "Rui" and replaces it.
        type(edits(root).first { it.text.toString() == "Rui" }, "Rudi")
        Device.settle { "Save" in Device.texts(root) }
        Device.tap(root, "Save")
        // Waits until the backend's user record 2 holds the new first name, so the save reached
        // the backend and not only the screen.
        Device.settle { guide().getString("first_name") == "Rudi" }
        assertEquals("Rudi", guide().getString("first_name"))

        Device.tap(root, "Sign out")
        // The confirm button has the same text as the button that opened the dialog, so it is
        // looked up in the dialog's own decor view, not in root.
        Device.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Sign out")
        Device.settle { "Explore" in Device.texts(root) && "Sign out" !in Device.texts(root) }
        Device.tap(root, "Profile")
        assertTrue(Device.texts(root).toString(), "Sign in to see your profile." in Device.texts(root))

        // Signing in again from the Profile tab: the sign-out left a fresh anonymous session, not a logout loop.
        type(root.findViewById<TextInputLayout>(R.id.inputLayoutView).editText!!, GUIDE)
        Device.tap(root, "Continue")
        Device.settle { "Enter code" in Device.texts(root) }
        Device.tap(root, "Enter code")
        type(root.findViewById(R.id.pinView), backend.lastCode(GUIDE)!!)
        Device.tap(root, "Verify")
        // The new first name appears after signing in again, so the saved value came back from the
        // backend.
        Device.settle { "Rudi Costa" in Device.texts(root) }
        assertTrue(Device.texts(root).toString(), "Rudi Costa" in Device.texts(root))
    }

    @Test fun reportFromReportBugScreenReachesSentryWithTheLog() {
        runBlocking { Device.signIn(backend, TRAVELLER) }
        val root = profile()
        Device.tap(root, "Report a bug")
        // single() requires the report screen to show exactly one visible EditText.
        type(edits(root).single(), "The map stays blank")
        Device.tap(root, "Send")
        fun report() = sentry.events().firstOrNull { "The map stays blank" in it.first.toString() }
        Device.settle { report() != null }
        val file = report()!!.second.single { it.header["filename"].toString().endsWith(".log.gz") }
        val log = String(GZIPInputStream(file.payload.inputStream()).readBytes())
        assertTrue(log, "App started with id=" in log)
    }

    @Test fun debugMenuSwitchesToTheStressBackend() {
        // A second backend on 8767 with the same data. It is stopped in the finally block,
        // whatever the outcome.
        val stress = Backend(File("stubs/backend/sample-data.json")).apply { start(8767) }
        try {
            runBlocking { Device.signIn(backend, TRAVELLER) }
            val root = profile()
            Device.tap(root, "Debug menu")
            composeTap(root, "Endpoint")
            composeTap(root, "http://127.0.0.1:8767/")
            // Save and Restart starts the launcher task and ends the process; ending it is the host's part.
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission) {}
                override fun checkExit(status: Int) = throw SecurityException("the host restarts the app")
            })
            try {
                composeTap(root, "Save and Restart")
                Device.settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
            } finally {
                // Restored in finally, so a failing tap cannot leave the manager installed for
                // later tests.
                System.setSecurityManager(null)
            }
            // The host's restart: the new process creates App, then the launcher activity.
            (RuntimeEnvironment.getApplication() as App).onCreate()
            Device.start()
            // A non-empty tokens object on the 8767 backend means the restarted app reached that
            // endpoint.
            Device.settle { JSONObject(stress.json()).getJSONObject("tokens").length() > 0 }
            assertTrue(stress.json(), JSONObject(stress.json()).getJSONObject("tokens").length() > 0)
        } finally {
            stress.stop()
        }
    }

    /** Starts the app signed in and opens the Profile tab. */
    private fun profile(): View {
        val root = Device.start().get().window.decorView
        Device.tap(root, "Profile")
        Device.settle { "Sign out" in Device.texts(root) }
        return root
    }

    /**
     * Takes the data object of the user record with id 2 from the backend's sync array; first()
     * throws if there is none.
     */
    private fun guide() = JSONObject(backend.json()).getJSONArray("sync").let { sync ->
        (0 until sync.length()).map { sync.getJSONObject(it) }.first { it["type"] == "user" && it.getLong("id") == 2L }
    }.getJSONObject("data")

    /** A person's typing: the app sees the text on its next turn. */
    private fun type(edit: EditText, text: String) {
        edit.setText(text)
        Device.settle(5)
    }

    /**
     * Collects visible EditTexts depth-first and skips any subtree that is not shown.
     */
    private fun edits(view: View): List<EditText> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A tap on the Compose row or button that shows [text]. */
    private fun composeTap(root: View, text: String) {
        // Flattens a node and all its descendants, parents before children.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        fun roots(view: View): List<SemanticsNode> = when {
            !view.isShown -> emptyList()
            // A ViewRootForTest hosts Compose content, so its semantics tree is searched in place
            // of child views.
            view is ViewRootForTest -> nodes(view.semanticsOwner.rootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Takes the first clickable node whose Text entries include text exactly. When none
        // matches, the error lists every text it found.
        val node = roots(root).firstOrNull { node ->
            SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: throw AssertionError("no \"$text\" to tap: ${roots(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }}")
        // Calls the node's OnClick action directly; the !! fails if the action is null.
        node.config[SemanticsActions.OnClick].action!!()
        Device.settle(20)
    }

    /** A dialog closed by Back stays closed when the user leaves the app and comes back. */
    @Test fun signOutDialogClosedByBackDoesNotComeBack() {
        runBlocking { Device.signIn(backend, TRAVELLER) }
        val controller = Device.start()
        val root = controller.get().window.decorView
        Device.tap(root, "Profile")
        Device.settle { "Sign out" in Device.texts(root) }
        Device.tap(root, "Sign out")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.cancel() // Back on the dialog
        Device.settle(5)
        // A full stop-and-start round trip, after which the closed dialog must not be shown again.
        controller.pause().stop().start().resume()
        Device.settle(10)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    private companion object {
        const val TRAVELLER = "traveller@example.com"
        const val GUIDE = "guide@example.com"
    }
}
