/*
 * Acts as a coroutine exception handler that logs each exception it receives at error priority
 * under the ConversationRepository tag, using the optional provider for the message text.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is a constructor argument, so it must be CoroutineExceptionHandler.Key for coroutines to
 * look this element up as their handler.
 */
class ConversationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val errorMessage: (() -> String)?,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The provider runs only when an exception arrives, so the message text is built lazily.
        if (errorMessage != null) {
            Logger.log(Logger.Priority.ERROR, "ConversationRepository", errorMessage.invoke(), exception)
        } else {
            // Without a message provider the logger's default message is used
            Logger.log(Logger.Priority.ERROR, "ConversationRepository", error = exception)
        }
    }
}
