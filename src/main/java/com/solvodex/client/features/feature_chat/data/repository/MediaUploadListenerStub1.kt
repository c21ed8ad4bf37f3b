/*
 * Implements MediaUploadListener with every callback left empty, so upload start, progress,
 * completion and failure are ignored.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.twilio.conversations.MediaUploadListener
import com.twilio.util.ErrorInfo

class MediaUploadListenerStub1 : MediaUploadListener {

  override fun onCompleted(mediaSid: String) {}

  override fun onFailed(errorInfo: ErrorInfo) {}

  override fun onProgress(bytesSent: Long) {}

  override fun onStarted() {}
}
