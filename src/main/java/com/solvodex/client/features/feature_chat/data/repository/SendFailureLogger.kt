/*
 * Function object passed to retry as onFailure, logging at error level the id of the message
 * entity it was built with, plus the error it receives.
 */
package com.solvodex.client.features.feature_chat.data.repository

import com.solvodex.client.features.feature_chat.data.model.entity.MessageEntity
import com.solvodex.client.logger.Logger

internal class SendFailureLogger(
  private val entity: MessageEntity
) : (Throwable) -> Unit {

  override fun invoke(error: Throwable) {
    Logger.log(
      Logger.Priority.ERROR,
      "ConversationRepository",
      "Failed to send message, ${entity.id}",
      error
    )
  }
}
