// Stand-in for Twilio Conversations (Conversation): the SDK is not served on Maven and needs its native core and cloud; an in-memory conversation with only the members the app calls.
package com.twilio.conversations

import com.twilio.util.ErrorInfo
import org.json.JSONObject
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * One client's view of a stored conversation: messages and participants are shared by all views,
 * listeners belong to the view and are called on the callback thread.
 */
class Conversation internal constructor(
    private val data: ConversationData,
    private val client: ConversationsClient,
) {
    enum class SynchronizationStatus { NONE, IDENTIFIER, METADATA, ALL, FAILED }

    enum class UpdateReason { STATUS, UNIQUE_NAME, FRIENDLY_NAME, ATTRIBUTES, LAST_MESSAGE, NOTIFICATION_LEVEL, STATE, LAST_READ_MESSAGE_INDEX }

    enum class NotificationLevel { DEFAULT, MUTED }

    val sid: String get() = data.sid
    val uniqueName: String get() = data.uniqueName
    val friendlyName: String get() = data.friendlyName
    val attributes: Attributes get() = data.attributes
    val dateCreated: String get() = data.dateCreated
    /**
     * Always ALL here; the SDK moves through the earlier stages while a conversation synchronizes.
     */
    val synchronizationStatus: SynchronizationStatus = SynchronizationStatus.ALL
    val notificationLevel: NotificationLevel = NotificationLevel.DEFAULT

    private val listeners = CopyOnWriteArrayList<ConversationListener>()

    fun addListener(listener: ConversationListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ConversationListener) {
        listeners.remove(listener)
    }

    fun prepareMessage(): MessageBuilder = MessageBuilder()

    /** Up to count messages ending with the newest one, oldest first. */
    fun getLastMessages(count: Int, listener: CallbackListener<List<Message>>) {
        ConversationsClient.post { listener.onSuccess(data.messages.takeLast(count)) }
    }

    /** Up to count messages with an index up to and including index, oldest first. */
    fun getMessagesBefore(index: Long, count: Int, listener: CallbackListener<List<Message>>) {
        ConversationsClient.post { listener.onSuccess(data.messages.filter { it.messageIndex <= index }.takeLast(count)) }
    }

    fun getMessageByIndex(index: Long, listener: CallbackListener<Message>) {
        ConversationsClient.post {
            val message = data.messages.firstOrNull { it.messageIndex == index }
            if (message != null) listener.onSuccess(message)
            else listener.onError(ErrorInfo(MESSAGE_NOT_FOUND, "Message $index not found"))
        }
    }

    /** Moves this identity's read horizon to the last message; the result is the unread count, 0. */
    fun setAllMessagesRead(listener: CallbackListener<Long>) {
        ConversationsClient.post {
            ownParticipant()?.lastReadMessageIndex = data.messages.lastOrNull()?.messageIndex
            listener.onSuccess(0L)
        }
    }

    /** Clears this identity's read horizon; the result is the unread count, all messages. */
    fun setAllMessagesUnread(listener: CallbackListener<Long>) {
        ConversationsClient.post {
            ownParticipant()?.lastReadMessageIndex = null
            listener.onSuccess(data.messages.size.toLong())
        }
    }

    /** Tells the other views that this identity types; typing ends after 5 seconds. */
    fun typing() {
        val participant = ownParticipant() ?: return
        val others = data.views.filter { it.client.myIdentity != client.myIdentity }
        others.forEach { view -> view.notify { it.onTypingStarted(view, participant) } }
        ConversationsClient.callbacks.schedule({
            others.forEach { view -> view.listeners.forEach { it.onTypingEnded(view, participant) } }
        }, 5, TimeUnit.SECONDS)
    }

    private fun ownParticipant(): Participant? = data.participants.firstOrNull { it.identity == client.myIdentity }

    /** Adds this view's identity as participant; true when it was not one yet. */
    internal fun join(): Boolean {
        val participant = synchronized(data) {
            if (ownParticipant() != null) return false
            Participant(ConversationsClient.newSid("MB"), client.myIdentity, this).also { data.participants.add(it) }
        }
        data.views.forEach { view -> view.notify { it.onParticipantAdded(participant) } }
        return true
    }

    internal fun notify(event: (ConversationListener) -> Unit) {
        ConversationsClient.post { listeners.forEach(event) }
    }

    private fun add(body: String?, attributes: Attributes, media: List<Media>): Message {
        val message = synchronized(data) {
            Message(
                sid = ConversationsClient.newSid("IM"),
                conversation = this,
                messageIndex = (data.messages.lastOrNull()?.messageIndex ?: -1L) + 1,
                body = body ?: "",
                author = client.myIdentity,
                participant = ownParticipant(),
                attributes = attributes,
                attachedMedia = media,
            ).also { data.messages.add(it) }
        }
        ownParticipant()?.lastReadMessageIndex = message.messageIndex
        data.views.forEach { view ->
            view.notify { it.onMessageAdded(message) }
            view.client.notify { it.onConversationUpdated(view, UpdateReason.LAST_MESSAGE) }
        }
        return message
    }

    internal fun messageUpdated(message: Message, reason: Message.UpdateReason) {
        data.views.forEach { view -> view.notify { it.onMessageUpdated(message, reason) } }
    }

    inner class MessageBuilder internal constructor() {
        private var body: String? = null
        private var attributes = Attributes(JSONObject())
        private val media = ArrayList<PendingMedia>()

        fun setBody(body: String?): MessageBuilder = apply { this.body = body }

        fun setAttributes(attributes: Attributes): MessageBuilder = apply { this.attributes = attributes }

        fun addMedia(inputStream: InputStream, contentType: String, filename: String?, listener: MediaUploadListener): MessageBuilder =
            apply { media.add(PendingMedia(inputStream, contentType, filename, listener)) }

        fun build(): UnsentMessage = UnsentMessage(body, attributes, media.toList())
    }

    inner class UnsentMessage internal constructor(
        private val body: String?,
        private val attributes: Attributes,
        private val media: List<PendingMedia>,
    ) {
        /** Uploads the media (read fully into memory) and adds the message to the conversation. */
        fun send(listener: CallbackListener<Message>) {
            ConversationsClient.post {
                val uploaded = try {
                    media.map { pending ->
                        pending.listener.onStarted()
                        val bytes = pending.stream.use { it.readBytes() }
                        pending.listener.onProgress(bytes.size.toLong())
                        Media(ConversationsClient.newSid("ME"), pending.contentType, pending.filename, bytes)
                            .also { pending.listener.onCompleted(it.sid) }
                    }
                } catch (e: java.io.IOException) {
                    val error = ErrorInfo(MEDIA_UPLOAD_FAILED, e.message ?: "Media upload failed")
                    media.forEach { it.listener.onFailed(error) }
                    listener.onError(error)
                    return@post
                }
                listener.onSuccess(add(body, attributes, uploaded))
            }
        }
    }

    internal class PendingMedia(val stream: InputStream, val contentType: String, val filename: String?, val listener: MediaUploadListener)

    private companion object {
        const val MESSAGE_NOT_FOUND = 50426
        const val MEDIA_UPLOAD_FAILED = 50510
    }
}

/**
 * A stored conversation shared by every client's view of it.
 */
internal class ConversationData(val sid: String, val uniqueName: String) {
    val friendlyName: String = uniqueName
    val attributes = Attributes(JSONObject())
    val dateCreated: String = isoNow()
    val messages = CopyOnWriteArrayList<Message>()
    val participants = CopyOnWriteArrayList<Participant>()
    val views = CopyOnWriteArrayList<Conversation>()
}

internal fun isoNow(): String =
    java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        .format(java.util.Date())
