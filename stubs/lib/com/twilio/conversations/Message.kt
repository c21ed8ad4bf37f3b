// Stand-in for Twilio Conversations (Message, Media, Participant, User, Attributes): the SDK is not served on Maven and needs its native core and cloud; only the members the app calls.
package com.twilio.conversations

import com.twilio.util.ErrorInfo
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Message internal constructor(
    val sid: String,
    val conversation: Conversation,
    val messageIndex: Long,
    val body: String,
    @Deprecated("Use participant")
    val author: String,
    val participant: Participant?,
    attributes: Attributes,
    val attachedMedia: List<Media>,
) {
    enum class UpdateReason { BODY, ATTRIBUTES, DELIVERY_RECEIPT }

    /**
     * Set to the moment this object is built, while the Twilio SDK reports the time the service
     * created the message.
     */
    val dateCreated: String = isoNow()
    val dateCreatedAsDate: Date
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(dateCreated)!!

    var dateUpdated: String = dateCreated
        private set

    var attributes: Attributes = attributes
        private set

    /**
     * The change stays in memory and onError is never called, while the Twilio SDK sends the
     * attributes to the service and can report a failure.
     */
    fun setAttributes(attributes: Attributes, listener: StatusListener) {
        ConversationsClient.post {
            this.attributes = attributes
            dateUpdated = isoNow()
            listener.onSuccess()
            conversation.messageUpdated(this, UpdateReason.ATTRIBUTES)
        }
    }

    /**
     * The stored media content is written to temporary files; the map is media sid to file URL.
     */
    fun getTemporaryContentUrlsForAttachedMedia(listener: CallbackListener<Map<String, String>>) {
        ConversationsClient.post {
            val urls = try {
                attachedMedia.associate { it.sid to it.contentFile().toURI().toString() }
            } catch (e: java.io.IOException) {
                listener.onError(ErrorInfo(0, e.message ?: "Media not available"))
                return@post
            }
            listener.onSuccess(urls)
        }
    }
}

class Media internal constructor(
    val sid: String,
    val contentType: String,
    val filename: String?,
    private val content: ByteArray,
) {
    enum class Category(val value: String) { MEDIA("media"), BODY("body"), HISTORY("history") }

    val category: Category = Category.MEDIA
    val size: Long get() = content.size.toLong()

    private var file: File? = null

    @Synchronized
    internal fun contentFile(): File =
        file ?: File.createTempFile("media-$sid", null).also {
            it.deleteOnExit()
            it.writeBytes(content)
            file = it
        }
}

class Participant internal constructor(
    val sid: String,
    val identity: String,
    val conversation: Conversation,
) {
    enum class UpdateReason { ATTRIBUTES, LAST_READ_MESSAGE_INDEX, LAST_READ_TIMESTAMP }

    @Volatile
    internal var lastReadMessageIndex: Long? = null
}

class User private constructor() {
    enum class UpdateReason { FRIENDLY_NAME, ATTRIBUTES, REACHABILITY_ONLINE, REACHABILITY_NOTIFIABLE }
}

/**
 * JSON attributes of a conversation or message.
 */
class Attributes(val jsonObject: JSONObject?) {
    override fun toString(): String = jsonObject?.toString() ?: "null"
}
