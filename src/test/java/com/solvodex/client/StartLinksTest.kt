package com.solvodex.client

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvodex.backend.Backend
import com.solvodex.client.push.PushDestination
import com.solvodex.client.push.toBundle
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.ui.app.BranchActivityDelegate
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Starts from a notification's tap, from Branch link data, and past the in-app update check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StartLinksTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
    }

    @After fun tearDown() = backend.stop()

    @Test fun pushTapOpensMyTrips() {
        // A signed-out start would land on Explore; the Tours push the notification carries opens My trips.
        val intent = Intent(RuntimeEnvironment.getApplication(), AppActivity::class.java).putExtras(PushDestination.Tours.toBundle())
        val activity = Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
        Device.settle { StartLinksTest.tabs(activity.supportFragmentManager).isNotEmpty() }
        assertEquals(listOf("MyTripsFlow"), StartLinksTest.tabs(activity.supportFragmentManager))
    }

    @Test fun branchItineraryLinkOpensItsDetails() {
        val activity = Device.start().get()
        link(activity, """{"activity":"itinerary","itinerary_id":1}""")
        Device.settle { "Five days among the Mayan cities of Yucatan." in Device.texts(activity.window.decorView) }
        assertTrue(Device.texts(activity.window.decorView).toString(),
            "Five days among the Mayan cities of Yucatan." in Device.texts(activity.window.decorView))
    }

    @Test fun installFromPlayWithoutAnUpdateGoesOnToExplore() {
        // Installed from Play, whose update service this device lacks: the check finds no update and the start goes on.
        val app = RuntimeEnvironment.getApplication()
        // This marks the app as installed by the Play Store, which makes the start run the update
        // check.
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        val activity = Device.start().get()
        Device.settle { StartLinksTest.tabs(activity.supportFragmentManager).isNotEmpty() }
        assertEquals(listOf("ExploreFlow"), StartLinksTest.tabs(activity.supportFragmentManager))
        assertTrue(Device.texts(activity.window.decorView).toString(), "Mayan Highlights" in Device.texts(activity.window.decorView))
    }

    @Test fun pushStartedActivityRecreatedKeepsTheChosenTab() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppActivity::class.java).putExtras(PushDestination.Tours.toBundle())
        val controller = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        Device.settle { StartLinksTest.tabs(controller.get().supportFragmentManager) == listOf("MyTripsFlow") }
        Device.tap(controller.get().window.decorView, "Explore")
        Device.settle { StartLinksTest.tabs(controller.get().supportFragmentManager) == listOf("ExploreFlow") }
        // A rotation: the same launch intent, with the saved state.
        controller.recreate()
        Device.settle(50)
        assertEquals(listOf("ExploreFlow"), StartLinksTest.tabs(controller.get().supportFragmentManager))
    }

    companion object {
        /** The home tab flows that are on screen. */
        fun tabs(fm: FragmentManager): List<String> = fm.fragments.filter(Fragment::isVisible).flatMap {
            val name = it.javaClass.simpleName
            if (name.endsWith("Flow") && name != "TopFlow" && name != "HomeFlow") listOf(name) else tabs(it.childFragmentManager)
        }

        /** Branch's session callback with the link's data, as Branch calls the activity's delegate. */
        fun link(activity: AppActivity, data: String) {
            // This reads the private field branchDelegate by reflection. A null error passed to
            // onInitFinished stands for a successful session.
            val delegate = AppActivity::class.java.getDeclaredField("branchDelegate").apply { isAccessible = true }
            (delegate.get(activity) as BranchActivityDelegate).onInitFinished(JSONObject(data), null)
        }
    }
}
