// Stand-in for Twilio Conversations (NotificationPayload): the SDK is not served on Maven and needs its native core and cloud; only the members the app calls.
package com.twilio.conversations

/**
 * Reads a conversations push from the FCM data map.
 */
class NotificationPayload(private val data: Map<String, String>) {

    enum class Type { UNKNOWN, NEW_MESSAGE, ADDED_TO_CONVERSATION, REMOVED_FROM_CONVERSATION }

    val type: Type
        get() = when (data["twi_message_type"]) {
            "twilio.conversations.new_message" -> Type.NEW_MESSAGE
            "twilio.conversations.added_to_conversation" -> Type.ADDED_TO_CONVERSATION
            "twilio.conversations.removed_from_conversation" -> Type.REMOVED_FROM_CONVERSATION
            else -> Type.UNKNOWN
        }

    val conversationSid: String get() = data["conversation_sid"].orEmpty()

    val conversationTitle: String get() = data["conversation_title"].orEmpty()

    val body: String get() = data["twi_body"].orEmpty()
}
