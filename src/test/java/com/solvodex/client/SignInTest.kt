package com.solvodex.client

import com.solvodex.backend.Backend
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.client.v2.di.AuthComponent
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.AuthRequest
import com.solvodex.client.v2.domain.model.BranchStartup
import com.solvodex.client.v2.domain.model.MagicLinkVerificationRequest
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import com.solvodex.client.v2.domain.model.response.ChangeEmailResult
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
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** Jobs 4/5: e-mail sign-in through the app's AuthInteractor/AuthRepository against the backend stand-in, and logout. */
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

    @Test fun signsInByEmailCodeRefusesAWrongCodeAndLogsOut() = runBlocking {
        val interactor = AppComponent.factory.authInteractor
        val auth = AppComponent.factory.authRepository
        val storage = AuthComponent.factory.authStorage
        val email = "traveller@example.com"

        // Cold start: the device gets an anonymous, restricted session.
        assertEquals(UserCheckResult.Checked(true), interactor.ensureAccessTokenAvailable())
        val deviceToken = storage.accessToken!!

        // The auth screen's request: the backend mails a code.
        val sent = interactor.login(AuthRequest(email, AuthCaller.Profile, AuthMethod.Local))
        assertEquals(email, (sent as ChangeEmailResult.VerificationRequired).email)
        val code = backend.lastCode(email)!!

        // A wrong code is shown as an expired link and leaves the session as it was.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals(MagicLinkVerificationResult.Error.LinkExpired(true), auth.checkMagicCode(wrong))
        assertEquals(deviceToken, storage.accessToken)

        // The right code, then what AppPm does for a new user: log out, take the pending response.
        assertEquals(MagicLinkVerificationResult.Verified(isRestricted = false, isNewUser = true), auth.checkMagicCode(code))
        interactor.logout()
        auth.authenticateFromPendingResponse()
        assertTrue(auth.isLoggedIn)
        assertFalse(auth.isRestricted)
        assertEquals(email, storage.userEmail)
        assertEquals(1L, storage.userId)
        val token = storage.accessToken!!
        assertEquals(1L, backendTokens().getLong(token))

        // Logout ends the session here and on the backend.
        interactor.logout()
        assertFalse(auth.isLoggedIn)
        assertFalse(backendTokens().has(token))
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
        Device.start()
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
        Device.settle { !factory.authRepository.isRestricted }
        Device.settle(20)
        assertEquals(email, storage.userEmail)
        // One logout for the sign-out, one for the anonymous session the new sign-in replaces; no loop.
        assertEquals(2, logouts())
    }
}
