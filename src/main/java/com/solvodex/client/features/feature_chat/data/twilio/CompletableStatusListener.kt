/*
 * Bridges a Twilio Conversations StatusListener to an RxJava Completable. Success completes the
 * emitter, and an error is wrapped in a TwilioException built from its ErrorInfo before it is
 * emitted.
 */
package com.solvodex.client.features.feature_chat.data.twilio

import com.solvodex.client.utils.onCompleteSafe
import com.solvodex.client.utils.onErrorSafe
import com.twilio.conversations.StatusListener
import com.twilio.util.ErrorInfo
import io.reactivex.CompletableEmitter

class CompletableStatusListener(
    private val emitter: CompletableEmitter
) : StatusListener {
   override fun onSuccess() {
        emitter.onCompleteSafe()
    }

    override fun onError(errorInfo: ErrorInfo) {
        emitter.onErrorSafe(TwilioException(errorInfo))
    }
}
