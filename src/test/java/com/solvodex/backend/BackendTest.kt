// Test of the stand-in for the app's REST backend (stubs/backend): sign-in code and token, and 401 without a known token.
package com.solvodex.backend

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Each test gets a fresh Backend loaded with one itinerary record and started before the test,
 * then stopped after it; every request goes through the one OkHttpClient.
 */
class BackendTest {
    private val backend = Backend()
    private val client = OkHttpClient()

    @Before
    fun setUp() {
        // The sync test further down expects this record's name, so the name here and the later
        // check must change together.
        backend.load("""{"sync": [{"type": "itinerary", "id": 7, "data": {"id": 7, "name": "Coast walk", "sequence": 1}}]}""")
        backend.start()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns the status code and body text for a request to backend.url plus "code/" plus path. A
     * POST with no body sends an empty JSON body, because OkHttp rejects POST without one; other
     * methods send none. A token is sent as "Token <value>" in the Authorization header.
     */
    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(backend.url + "code/" + path)
            .method(method, (body ?: "".takeIf { method == "POST" })?.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Token $token") }
            .build()
        // The whole body is read inside use, before the response is closed.
        return client.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    /**
     * Takes the first "token" made of word characters; it expects compact JSON with no space after
     * the colon and throws if no token is found, which fails the test.
     */
    private fun token(json: String) = Regex("\"token\":\"(\\w+)\"").find(json)!!.groupValues[1]

    @Test
    fun signsInByEmailCodeAndRefusesUnknownTokens() {
        // With no header, and with a token the backend never issued, sync is refused.
        assertEquals(401, call("GET", "client/sync/?after=0").first)
        assertEquals(401, call("GET", "client/sync/?after=0", token = "nope").first)

        // A device id alone yields a device token and a response marked with a fake e-mail.
        val (checkCode, checkBody) = call("POST", "client/auth/check/", """{"did": "device-1"}""")
        assertEquals(200, checkCode)
        assertTrue(checkBody.contains("\"fake_email\":true"))
        val deviceToken = token(checkBody)

        val (changeCode, _) = call("POST", "client/auth/change-email/", """{"email": "ana@example.com", "extra": null}""", deviceToken)
        assertEquals(200, changeCode)
        // The code is read straight from the backend, so no mail is involved.
        val code = backend.lastCode("ana@example.com")
        assertNotNull(code)
        // Choosing between two fixed codes guarantees one that differs from the issued code, which
        // must give 404.
        assertEquals(404, call("POST", "client/auth/magic-link/${if (code == "000000") "111111" else "000000"}/").first)

        val (verifyCode, verifyBody) = call("POST", "client/auth/magic-link/$code/")
        assertEquals(200, verifyCode)
        assertTrue(verifyBody.contains("\"email\":\"ana@example.com\""))
        val userToken = token(verifyBody)
        // The same code a second time gives 404, so each code can be used once.
        assertEquals(404, call("POST", "client/auth/magic-link/$code/").first)

        val (syncCode, syncBody) = call("GET", "client/sync/?after=0", token = userToken)
        assertEquals(200, syncCode)
        assertTrue(syncBody.contains("Coast walk") && syncBody.contains("ana@example.com"))

        call("POST", "client/track/", """[{"event": "opened"}]""", userToken)
        // single() also asserts that exactly one event was recorded.
        assertEquals("opened", backend.events().single()["event"])

        assertEquals(200, call("POST", "client/auth/logout/", "{}", userToken).first)
        // Once logged out, the same token is refused.
        assertEquals(401, call("GET", "client/sync/?after=0", token = userToken).first)
    }
}
