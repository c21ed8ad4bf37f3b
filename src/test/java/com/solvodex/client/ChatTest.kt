package com.solvodex.client

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.backend.Backend
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.MediaUploadListener
import com.twilio.conversations.Message
import com.twilio.util.ErrorInfo
import com.twilio.util.TwilioException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The traveller's Assistant tab, from the channel list to a conversation, against the backend and Twilio stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ChatTest {
    private val backend = Backend(File("stubs/backend/sample-data.json"))
    private lateinit var root: View

    @Before fun setUp() {
        backend.start(8765)
        Device.setUp()
        ShadowChoreographer.setPaused(true) // the typing dots animate for ever
        runBlocking { Device.signIn(backend, "traveller@example.com") }
        root = Device.start().get().window.decorView
        Device.tap(root, "Assistant")
        Device.settle { "Lisbon group" in Device.texts(root) }
    }

    @After fun tearDown() = backend.stop()

    // Channels, then the channel's threads, then the thread; a new message shows its unread count on the thread and channel rows
    @Test fun channelAndThreadOpenTheConversation() {
        Device.tap(root, "Lisbon group")
        assertTrue(Device.texts(root).containsAll(listOf("Group chat", "Everyone on the trip")))
        openGroupChat()
        assertTrue(Device.texts(root).toString(), "Say hello to the group." in Device.texts(root))
        val back = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }; Device.settle(10) }
        val count = { views(root).filterIsInstance<TextView>().firstOrNull { it.id == R.id.itemRowTwoLines_endBottomTextview && it.text.toString() == "1" } }
        back()
        twilio<Message> { guideConversation().prepareMessage().setBody("Welcome to Lisbon").build().send(it) }
        Device.settle { count() != null }
        assertTrue(Device.texts(root).toString(), "Rui Costa: Welcome to Lisbon" in Device.texts(root) && count()?.isShown == true)
        back()
        Device.settle { count() != null }
        assertTrue(Device.texts(root).toString(), "LISBON GROUP" in Device.texts(root) && count()?.isShown == true)
    }

    // Two texts go to Twilio in order and show; a blank one is not sent
    @Test fun sentTextsReachTwilioAndShow() {
        openGroupChat()
        listOf("Meet you at the tram stop", "   ", "Tram 28, front door").forEach(::send)
        Device.settle { "Tram 28, front door" in Device.texts(root) }
        assertEquals(listOf("Meet you at the tram stop", "Tram 28, front door"), guideView().takeLast(2).map { it.body })
        assertTrue(Device.texts(root).contains("Meet you at the tram stop"))
    }

    // A message the guide sends from another client shows live and is stored in ChatDatabase
    @Test fun liveMessageFromAnotherClientShowsAndIsStored() {
        openGroupChat()
        val conversation = guideConversation()
        twilio<Message> { conversation.prepareMessage().setBody("Bus leaves at nine").build().send(it) }
        Device.settle { "Bus leaves at nine" in Device.texts(root) }
        val db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ChatDatabase.db").path, null, SQLiteDatabase.OPEN_READONLY)
        val stored = db.rawQuery("SELECT text FROM messages", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        assertTrue(stored.toString(), "Bus leaves at nine" in stored)
    }

    // A reaction picked in the emoji picker closes the sheet, keeps the conversation and reaches Twilio
    @Test fun emojiPickerReactionReachesTwilio() {
        openGroupChat()
        send("Hello")
        Device.settle { "Hello" in Device.texts(root) }
        Device.tap(root, "Hello")
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        views(menu).filterIsInstance<ImageButton>().single().performClick()
        Device.settle(20)
        val picker = ShadowDialog.getLatestDialog()
        assertTrue("Add reaction" in Device.texts(picker.window!!.decorView))
        val emojis = views(picker.window!!.decorView).first { it.id == R.id.itemsView }
        views(emojis).first { it is ImageView && it.isClickable }.performClick()
        Device.settle { !picker.isShowing }
        Device.settle(10)
        assertTrue(Device.texts(root).containsAll(listOf("Group chat", "Hello")))
        val reactions = guideView().last { it.body == "Hello" }.attributes.jsonObject!!.getJSONObject("reactions")
        assertTrue(reactions.toString(), reactions.has("traveller@example.com"))
    }

    // The guide's read status of a guest's message: the sender has read it, the other guest has not
    @Test fun guideReadStatusShowsReadAndUnreadGuests() {
        openGroupChat()
        send("Hello")
        runBlocking { Device.signIn(backend, "guide@example.com") }
        root = Device.start().get().window.decorView
        Device.tap(root, "Assistant")
        Device.settle { "Lisbon group" in Device.texts(root) }
        openGroupChat()
        Device.tap(root, "Hello")
        Device.tap(ShadowDialog.getLatestDialog().window!!.decorView, "Read status")
        Device.settle { "READ 50%" in Device.texts(root) }
        assertTrue(Device.texts(root).toString(), Device.texts(root).containsAll(listOf("UNREAD 50%", "Bruno Reis", "READ 50%", "Ana Silva")))
    }

    // A long press on a channel opens its options sheet, titled with the channel's name
    @Test fun channelOptionsSheetShowsTheChannelName() {
        var row: View? = views(root).first { it is TextView && it.isShown && it.text.toString() == "Lisbon group" }
        while (row != null && !row.isLongClickable) row = row.parent as? View
        row!!.performLongClick()
        Device.settle(10)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(Device.texts(sheet).toString(), Device.texts(sheet).containsAll(listOf("Lisbon group", "Mute")))
    }

    // The emoji picker's list leaves room at its end for the bar pinned below it
    @Test fun emojiPickerListEndsAboveItsBottomBar() {
        openGroupChat()
        send("Hello")
        Device.settle { "Hello" in Device.texts(root) }
        Device.tap(root, "Hello")
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ImageButton>().single().performClick()
        Device.settle(20)
        val picker = views(ShadowDialog.getLatestDialog().window!!.decorView)
        val bar = picker.first { it.id == R.id.bottomBarView }
        assertTrue(bar.height > 0)
        assertEquals(bar.height, picker.first { it.id == R.id.itemsView }.paddingBottom)
    }

    private fun openGroupChat() {
        if ("Group chat" !in Device.texts(root)) Device.tap(root, "Lisbon group")
        Device.tap(root, "Group chat")
        Device.settle { "Say hello to the group." in Device.texts(root) || "Hello" in Device.texts(root) }
    }

    /** Types [text] into the conversation's input and taps send, as a person does. */
    private fun send(text: String) {
        val input = views(root).filterIsInstance<EditText>().single { it.isShown }
        input.setText(text)
        views(root).filterIsInstance<ImageButton>().last { it.isShown }.performClick()
        Device.settle(20)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The conversation as the guide's own client on the Twilio stand-in sees it. */
    private fun guideConversation(): Conversation {
        val client = twilio<ConversationsClient> { ConversationsClient.create(RuntimeEnvironment.getApplication(), "guide@example.com", it) }
        return twilio { client.getConversation("CH401", it) }
    }

    private fun guideView(): List<Message> = guideConversation().let { c -> twilio { c.getLastMessages(50, it) } }

    private fun <T> twilio(call: (CallbackListener<T>) -> Unit): T {
        val result = CompletableFuture<T>()
        call(object : CallbackListener<T> {
            override fun onSuccess(value: T) { result.complete(value) }
            override fun onError(errorInfo: ErrorInfo) { result.completeExceptionally(TwilioException(errorInfo)) }
        })
        return result.get(10, TimeUnit.SECONDS)
    }

    // Job 24: flinging to the top of a long conversation loads its older messages from Twilio
    @Test fun flingToTheTopLoadsOlderMessages() {
        val conversation = guideConversation()
        (1..60).forEach { n -> twilio<Message> { conversation.prepareMessage().setBody("Note $n").build().send(it) } }
        val db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ChatDatabase.db").path, null, SQLiteDatabase.OPEN_READONLY)
        val stored = { db.rawQuery("SELECT text FROM messages", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } } }
        Device.settle { stored().count { it.startsWith("Note ") } == 60 } // the live copies are stored before the new sign-in
        runBlocking { Device.signIn(backend, "traveller@example.com") } // a new sign-in stores only the latest page
        root = Device.start().get().window.decorView
        Device.tap(root, "Assistant")
        Device.settle { "Lisbon group" in Device.texts(root) }
        Device.tap(root, "Lisbon group")
        Device.tap(root, "Group chat")
        Device.settle { "Note 60" in Device.texts(root) }
        assertTrue(stored().toString(), "Note 60" in stored() && "Note 1" !in stored())
        views(root).filterIsInstance<RecyclerView>().first { it.isShown && it.id == R.id.itemsView }.scrollBy(0, -100_000)
        Device.settle { "Note 1" in stored() }
        assertTrue(stored().toString(), "Note 1" in stored())
    }

    // Two pictures in a row from the guide (top and bottom of a run) get a rounded-rect outline, which the card clips them to
    @Test fun picturesInARunAreClippedToRoundedCards() {
        openGroupChat()
        val conversation = guideConversation()
        val upload = object : MediaUploadListener {
            override fun onStarted() {}
            override fun onProgress(bytesSent: Long) {}
            override fun onCompleted(mediaSid: String) {}
            override fun onFailed(errorInfo: ErrorInfo) {}
        }
        repeat(2) { twilio<Message> { conversation.prepareMessage().addMedia(ByteArrayInputStream(ByteArray(8)), "image/jpeg", "tram.jpg", upload).build().send(it) } }
        val cards = { views(root).filter { it.id == R.id.imageContainerView && it.isShown } }
        Device.settle { cards().size == 2 }
        val outlines = cards().map { card ->
            card.draw(Canvas(Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888))) // as the screen draws it
            Outline().also { card.outlineProvider.getOutline(card, it) }
        }
        assertTrue(outlines.map { it.getRect(Rect()) }.toString(), outlines.all { it.getRect(Rect()) })
    }
}
