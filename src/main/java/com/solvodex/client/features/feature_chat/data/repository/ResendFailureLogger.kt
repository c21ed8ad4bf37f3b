/*
 * Logs a failed message resend attempt at warning priority, including the given attempt number and
 * attaching the throwable.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger

private object ResendFailureLogger : (Int, Throwable) -> Unit {
    override fun invoke(attempt: Int, error: Throwable) {
        Logger.log(Logger.Priority.WARN, "ConversationRepository", "Failed to resend message, attempt: $attempt", error)
    }
}
