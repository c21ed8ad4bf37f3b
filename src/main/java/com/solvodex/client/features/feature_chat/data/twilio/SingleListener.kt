/*
 * Bridges a Twilio CallbackListener to an RxJava Single. The emitter receives the callback's
 * result, or a TwilioException built from the ErrorInfo.
 */
package com.solvodex.client.features.feature_chat.data.twilio

import com.solvodex.client.utils.onErrorSafe
import com.solvodex.client.utils.onSuccessSafe
import com.twilio.conversations.CallbackListener
import com.twilio.util.ErrorInfo
import io.reactivex.SingleEmitter

/**
 * T is bounded by Any, so the result passed on is non-null, as a Single requires.
 */
class SingleListener<T: Any>(
    private val emitter: SingleEmitter<T>
) : CallbackListener<T> {
    override fun onSuccess(result: T) {
        emitter.onSuccessSafe { result }
    }

    override fun onError(errorInfo: ErrorInfo) {
        emitter.onErrorSafe(TwilioException(errorInfo))
    }
}
