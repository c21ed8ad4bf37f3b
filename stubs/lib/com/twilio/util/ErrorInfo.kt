// Stand-in for Twilio Conversations (com.twilio.util.ErrorInfo): the SDK is not served on Maven and needs its native core and cloud; only the members the app calls.
package com.twilio.util

/**
 * An error reported by the in-memory conversations service.
 */
class ErrorInfo(
    val code: Int = 0,
    val message: String = "",
) {
    override fun toString(): String = "ErrorInfo(code=$code, message=$message)"
}
