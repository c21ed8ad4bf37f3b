/*
 * Stateless function object passed to retry as onRetry, logging a warning with the attempt number
 * and error it receives.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.logger.Logger

internal object SendAttemptLogger : (Int, Throwable) -> Unit {

  override fun invoke(attempt: Int, error: Throwable) {
    Logger.log(
      Logger.Priority.WARN,
      "ConversationRepository",
      "Failed to send message, attempt: $attempt",
      error
    )
  }
}
