package com.solvodex.client

import com.solvodex.backend.Backend
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.solvodex.client.ui.app.AppActivity
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.client.v2.di.AuthComponent
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.model.MagicLinkVerificationRequest
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.data.mapper.toDto
import com.solvodex.client.v2.domain.model.response.MagicLinkVerificationResult
import com.solvodex.client.v2.domain.model.response.UserCheckResult
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.Date

/** E-mail and code through the screens, the magic link, sign-out and a new sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))

    private val out = System.out
    private val log = ByteArrayOutputStream()

    @Before fun start() {
        backend.start(8765)
        Device.setUp()
    }

    @After fun stop() {
        System.setOut(out)
        backend.stop()
    }

    /** The backend's logout requests seen since [log] was teed to the console. */
    private fun logouts() = log.toString().lines().count { "client/auth/logout" in it }

    private fun backendTokens() = JSONObject(backend.json()).getJSONObject("tokens")

    @Test @Config(qualifiers = "w411dp-h1600dp")
    fun signsInByEmailAndCodeOnTheScreensAfterAWrongCode() {
        val auth = AppComponent.factory.authRepository
        val email = "traveller@example.com"
        val activity = Device.start().get()
        val root = activity.window.decorView
        Device.tap(root, "My trips")
        Device.settle { "Continue" in Device.texts(root) }
        activity.findViewById<TextInputLayout>(R.id.inputLayoutView).editText!!.setText(email)
        Device.settle(5)
        Device.tap(root, "Continue")
        Device.settle { "Enter code" in Device.texts(root) }
        Device.tap(root, "Enter code")
        val pin = activity.findViewById<EditText>(R.id.pinView)
        val code = backend.lastCode(email)!!

        // A wrong code is refused on the screen and leaves the device's anonymous session as it was.
        val token = AuthComponent.factory.authStorage.accessToken
        pin.setText(if (code == "000000") "111111" else "000000")
        Device.settle(5)
        Device.tap(root, "Verify")
        Device.settle { "Wrong code" in Device.texts(root) }
        assertTrue(Device.texts(root).toString(), "Wrong code" in Device.texts(root))
        assertEquals(token, AuthComponent.factory.authStorage.accessToken)

        pin.setText(code)
        Device.settle(5)
        Device.tap(root, "Verify")
        Device.settle { !auth.isRestricted }
        Device.settle(10)
        assertEquals(email, AuthComponent.factory.authStorage.userEmail)
        assertEquals(1L, backendTokens().getLong(AuthComponent.factory.authStorage.accessToken!!))
        assertEquals(listOf("MyTripsFlow"), StartLinksTest.tabs(activity.supportFragmentManager))
    }

    @Test fun signsOutAndInAgainWithoutALogoutLoop() {
        val factory = AppComponent.factory
        val storage = AuthComponent.factory.authStorage
        val email = "traveller@example.com"
        runBlocking { Device.signIn(backend, email) }
        val token = storage.accessToken
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { out.write(b); log.write(b) }
        }, true))
        val activity = Device.start().get()
        // The profile's confirmed "Log out": the app then holds a fresh anonymous token, as on a first start.
        factory.authRequestsRepository.requestLogout()
        Device.settle { factory.authRepository.isLoggedIn && factory.authRepository.isRestricted }
        Device.settle(20)
        assertTrue(factory.authRepository.isRestricted)
        assertTrue(storage.accessToken != null && storage.accessToken != token)
        assertFalse(backendTokens().has(token))

        // Signing in again from My trips: the auth screen's request, then the code screen's verified code.
        factory.authRequestsRepository.requestLogin(AuthRequest(email, AuthCaller.Trips, AuthMethod.Local))
        Device.settle { backend.lastCode(email) != null }
        val verified = runBlocking { factory.authRepository.checkMagicCode(backend.lastCode(email)!!) }
        factory.authRequestsRepository.requestVerificationResultProcess(
            MagicLinkVerificationRequest(verified as MagicLinkVerificationResult.Verified, BranchStartup.Legacy.MagicAuth(null)))
        // Signed in with a tour and chat: AppPm asks for notifications, and the prompt stays.
        val prompt = "Allow notifications to get trip updates and chat messages."
        Device.settle { prompt in Device.texts(activity.window.decorView) }
        Device.settle(20)
        assertTrue(Device.texts(activity.window.decorView).toString(), prompt in Device.texts(activity.window.decorView))
        assertEquals(email, storage.userEmail)
        // One logout for the sign-out, one for the anonymous session the new sign-in replaces; no loop.
        assertEquals(2, logouts())
    }

    @Test fun auth0SessionCheckWithAnUnrenewedProviderTokenKeepsTheSession() {
        val storage = AuthComponent.factory.authStorage
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        // A session from an Auth0 method whose stored provider token is good for another hour.
        val method = AuthMethod.Auth0("sso", "auth.example.com", "client")
        val context = RuntimeEnvironment.getApplication()
        CredentialsManager(AuthenticationAPIClient(Auth0(method.clientId, method.domain)),
            SharedPreferencesStorage(context, "${context.getString(R.string.AppName)}_auth0_${method.name}"))
            .saveCredentials(Credentials("id", "a0", "Bearer", "refresh", Date(System.currentTimeMillis() + 3_600_000), null))
        storage.currentAuthMethod = method.toDto()
        val token = storage.accessToken
        // Nothing was renewed, so nothing is exchanged again with the backend (the stand-in has no exchange to answer).
        assertEquals(UserCheckResult.Checked(false), runBlocking { AppComponent.factory.authInteractor.ensureAccessTokenAvailable() })
        assertEquals(token, storage.accessToken)
    }

    @Test @Config(qualifiers = "w411dp-h1600dp")
    fun magicLinkSignsInToMyTripsAndAnExpiredOneIsRefused() {
        val factory = AppComponent.factory
        val email = "traveller@example.com"
        // A cold start from an old sign-in link: Branch's callback carries its spent code.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://solvodex.app.link/old"))
        val activity = Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
        StartLinksTest.link(activity, """{"activity":"my_trips","magic_code":"000000"}""")
        Device.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The sign-in link has expired.", ShadowToast.getTextOfLatestToast())
        assertTrue(factory.authRepository.isRestricted)

        // A new e-mail, and its link opened.
        factory.authRequestsRepository.requestLogin(AuthRequest(email, AuthCaller.Trips, AuthMethod.Local))
        Device.settle { backend.lastCode(email) != null }
        StartLinksTest.link(activity, """{"activity":"my_trips","magic_code":"${backend.lastCode(email)}"}""")
        Device.settle { !factory.authRepository.isRestricted }
        Device.settle(10)
        assertEquals(email, AuthComponent.factory.authStorage.userEmail)
        assertEquals(listOf("MyTripsFlow"), StartLinksTest.tabs(activity.supportFragmentManager))
    }
}
