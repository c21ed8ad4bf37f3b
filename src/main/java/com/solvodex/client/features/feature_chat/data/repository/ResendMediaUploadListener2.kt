/*
 * Implements MediaUploadListener with empty bodies, so every upload event, including failure, is
 * accepted and ignored without any side effect.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.MediaUploadListener
import com.twilio.util.ErrorInfo

class ResendMediaUploadListener2 : MediaUploadListener {
    override fun onStarted() {}

    override fun onProgress(bytesSent: Long) {}

    override fun onCompleted(mediaSid: String) {}

    override fun onFailed(errorInfo: ErrorInfo) {}
}
