package com.solvodex.client

import com.solvodex.backend.Backend
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInRequest
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult
import com.solvodex.client.v2.di.AppComponent
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 23-25 (chat over the Twilio stand-in) and 27-28 (QR check-in), against the backend stand-in's sample data. */
@RunWith(RobolectricTestRunner::class)
class ChatCheckInTest {
    private val sample = File("stubs/backend/sample-data.json")
    private val backend = Backend(sample)
    private val factory get() = AppComponent.factory

    @Before fun start() { backend.start(8765) }

    @After fun stop() = backend.stop()

    @Test fun travellerLoadsTheTourChatAndSendsAMessage() = runBlocking {
        Device.setUp()
        Device.signIn(backend, "traveller@example.com")
        val chat = factory.conversationInteractor
        chat.init()
        // Not cached yet: the interactor syncs the conversations from the backend.
        val sid = Sid("CH401")
        assertEquals("301::501::group_chat", chat.getConversationBySid(sid)!!.id.raw)
        // As the chat screen opens it: the latest messages from Twilio (none yet).
        chat.loadMessagesLatest(sid)

        chat.sendMessage(sid, "Meet you at the tram stop")
        val sent = withTimeout(10_000) {
            chat.observeMessages(sid).first { data ->
                data.content.orEmpty().flatMap { it.messages }.any { it.sentStatus == SentStatus.SENT }
            }.content!!.flatMap { it.messages }.single()
        }
        assertEquals("Meet you at the tram stop", sent.text)
        assertEquals(0L, sent.index)
    }

    @Test fun guideChecksAGuestInByQrCode() = runBlocking {
        Device.signIn(backend, "guide@example.com")
        val checkIn = factory.checkInRepository
        suspend fun guestStatus() = withTimeout(10_000) {
            checkIn.observeCheckInState(2).first { it.content != null }.content as CheckInCompositeState.Open
        }.users.single().status
        assertEquals(CheckInStatus.PENDING, guestStatus())

        val scan = QrCodeCheckInRequest(2, "http://127.0.0.1:8765/checkin/B1001", null)
        assertEquals(1L, (checkIn.checkInViaQrCode(scan) as QrCodeCheckInResult.Success).userId)
        assertEquals(CheckInStatus.CHECKED_IN, guestStatus())
        val backendGuest = JSONObject(backend.json()).getJSONObject("checkin").getJSONObject("301")
            .getJSONObject("data").getJSONArray("users").getJSONObject(0)
        assertEquals("checked-in", backendGuest.getString("status"))

        // A second scan of the same code is refused as already checked in.
        assertEquals(1L, (checkIn.checkInViaQrCode(scan) as QrCodeCheckInResult.AlreadyCheckedIn).userId)
    }
}
