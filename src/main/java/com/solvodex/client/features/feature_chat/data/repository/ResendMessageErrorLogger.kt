/*
 * Logs a failed message resend at error priority under the ConversationRepository tag, naming the
 * message entity's id in the text and attaching the throwable.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.relation.MessageRelation
import com.solvodex.client.logger.Logger

private class ResendMessageErrorLogger(private val message: MessageRelation) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.log(Logger.Priority.ERROR, "ConversationRepository", "Failed to resend message, ${message.entity.id}", error)
    }
}
