/*
 * Starts App from the manifest under Robolectric and checks the package name, that the backend
 * base URL points at the loopback address, and that the app theme defines colorPrimary.
 */
package com.solvodex.client

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test fun appStartsFromManifestWithItsResources() {
        val app = ApplicationProvider.getApplicationContext<App>()
        assertEquals("com.solvodex.client", app.packageName)
        assertTrue(app.getString(R.string.BackendBaseURL).startsWith("http://127.0.0.1:"))
        val themed = ContextThemeWrapper(app, R.style.UiKit_AppTheme)
        val attrs = themed.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        // The TypedArray is recycled once read, as its contract requires.
        assertTrue(attrs.hasValue(0))
        attrs.recycle()
    }
}
