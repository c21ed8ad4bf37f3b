// Stand-in for Twilio Conversations (com.twilio.util.TwilioException): the SDK is not served on Maven and needs its native core and cloud; only the members the app calls.
package com.twilio.util

/**
 * Thrown by the suspend extensions when the in-memory service reports an error.
 */
class TwilioException(val errorInfo: ErrorInfo) : Exception(errorInfo.toString())
