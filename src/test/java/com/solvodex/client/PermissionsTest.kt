/*
 * Opens the permissions centre through StartLinksTest.link with an activity payload, waits until
 * the location switch container shows, then taps the containers and reads the switches. The first
 * test grants the location and notification permissions on the shadow application beforehand, so
 * each switch turns on and off only from the user's taps. The second grants nothing and checks
 * that Back on the location rationale leaves the centre open with the switch off.
 */
package com.solvodex.client

import android.Manifest
import android.view.View
import android.widget.CompoundButton
import com.solvodex.backend.Backend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The permissions centre, opened by its Branch link; its switches follow the user's own choice. */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
    }

    @After fun tearDown() = backend.stop()

    @Test @Config(qualifiers = "w411dp-h1600dp")
    fun locationAndNotificationSwitchesFollowTheUsersChoice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val controller = Device.start()
        val activity = controller.get()
        StartLinksTest.link(activity, """{"activity":"permissions"}""")
        // The safe call and == true keep the condition false while the view does not exist yet.
        Device.settle { activity.findViewById<View>(R.id.locationSwitchContainerView)?.isShown == true }
        val location = activity.findViewById<CompoundButton>(R.id.locationSwitchView)
        val notification = activity.findViewById<CompoundButton>(R.id.notificationSwitchView)
        // Clicks the container, not the switch, and settles 10 steps so the switch shows the
        // result.
        fun tap(id: Int) = activity.findViewById<View>(id).performClick().also { Device.settle(10) }

        tap(R.id.locationSwitchContainerView)
        assertTrue(location.isChecked)
        tap(R.id.locationSwitchContainerView)
        assertFalse(location.isChecked)
        // Back in the app: the OS grant is still there, the user's "off" stays.
        controller.pause().resume()
        Device.settle(10)
        assertFalse(location.isChecked)

        // Notifications are on until the user turns them off.
        assertTrue(notification.isChecked)
        tap(R.id.notificationSwitchContainerView)
        assertFalse(notification.isChecked)
        tap(R.id.notificationSwitchContainerView)
        assertTrue(notification.isChecked)
    }

    /** Back on the location rationale cancels it: the rationale closes and the permissions centre stays, switch off. */
    @Test @Config(qualifiers = "w411dp-h1600dp")
    fun backOnTheLocationRationaleCancelsIt() {
        val controller = Device.start()
        val activity = controller.get()
        StartLinksTest.link(activity, """{"activity":"permissions"}""")
        Device.settle { activity.findViewById<View>(R.id.locationSwitchContainerView)?.isShown == true }
        activity.findViewById<View>(R.id.locationSwitchContainerView).performClick()
        // "rational" is the tag the rationale fragment is added under, spelled as the code spells
        // it.
        Device.settle { activity.supportFragmentManager.findFragmentByTag("rational") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("rational") != null)

        activity.onBackPressedDispatcher.onBackPressed()
        Device.settle(10)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("rational") == null)
        assertTrue(activity.findViewById<View>(R.id.locationSwitchContainerView)?.isShown == true)
        // No permission was granted in this test, so cancelling the rationale must leave the
        // switch unchecked.
        assertFalse(activity.findViewById<CompoundButton>(R.id.locationSwitchView).isChecked)
    }
}
