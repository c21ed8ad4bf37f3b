/*
 * Wraps a Twilio ErrorInfo as a throwable exception whose message is its text.
 */
package com.solvodex.client.features.feature_chat.data.twilio

import com.twilio.util.ErrorInfo

data class TwilioException(val errorInfo: ErrorInfo) : Exception(errorInfo.toString())
