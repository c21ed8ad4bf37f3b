/*
 * Logs a failed attachment send at error priority under the ConversationRepository tag, naming the
 * draft's sid and passing the throwable along.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger

private class AttachmentSendErrorLogger(private val draft: ConversationRepositoryImpl.AttachmentDraft) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.log(Logger.Priority.ERROR, "ConversationRepository", "Failed to send attachment, ${draft.sid}", error)
    }
}
