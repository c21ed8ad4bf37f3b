/*
 * Logs a failed attachment send attempt at warning priority, putting the given attempt number into
 * the message and attaching the throwable.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger

private object AttachmentSendFailureLogger : (Int, Throwable) -> Unit {
    override fun invoke(attempt: Int, error: Throwable) {
        Logger.log(Logger.Priority.WARN, "ConversationRepository", "Failed to send attachment, attempt: $attempt", error)
    }
}
