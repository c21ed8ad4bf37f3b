/*
 * Sends a batch of attachment URIs to one conversation. Each URI becomes a draft, and every draft
 * is stored in chatCache before any network step, so it shows locally even when sending later
 * fails. With no connection, all drafts are marked FAILED and nothing is sent. Otherwise the
 * client and conversation are fetched and waitForSync is awaited. Each draft is then sent through
 * retry, and the cache records either the sent message or a FAILED status for it.
 */
package com.solvodex.client.features.feature_chat.data.repository

import android.net.Uri
import com.solvodex.client.features.feature_chat.data.twilio.getConversation
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.logger.Logger

internal suspend fun ConversationRepositoryImpl.sendAttachments(
  uris: List<Uri>,
  conversationSid: String
) {
  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "------> Send attachments called, $conversationSid"
  )
  // mapNotNull drops URIs for which createAttachmentDraft gives null, so drafts.size can be
  // smaller than uris.size: three URIs with one null draft leave 2 drafts.
  val drafts = uris.mapNotNull { uri ->
    createAttachmentDraft(conversationSid, uri)
  }

  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "Send attachments, drafts created, $conversationSid, ${drafts.size}"
  )

  // Empty input, or input where every URI gave a null draft, returns before the cache or the
  // network is touched.
  if (drafts.isEmpty()) {
    Logger.log(
      Logger.Priority.DEBUG,
      "ConversationRepository",
      "<------ Send attachments completed, $conversationSid"
    )
    return
  }

  // Cache insertion comes before the connectivity check, so the offline branch below has cached
  // rows to mark as failed.
  drafts.forEach { draft ->
    chatCache.insert(
      sid = Sid(conversationSid),
      entity = draft.message,
      mediaEntities = draft.media.map { it.key }
    )
  }

  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "Send attachments, drafts saved, $conversationSid, ${drafts.size}"
  )

  // Offline drafts stay cached but are flagged FAILED, and no client or conversation is fetched.
  if (!isConnected()) {
    drafts.forEach { draft ->
      chatCache.setSentStatus(Sid(conversationSid), draft.message.id, SentStatus.FAILED)
    }
    Logger.log(
      Logger.Priority.DEBUG,
      "ConversationRepository",
      "Send attachments, drafts saved with failed status, no connection, $conversationSid, ${drafts.size}"
    )
    Logger.log(
      Logger.Priority.DEBUG,
      "ConversationRepository",
      "<------ Send attachments completed, $conversationSid"
    )
    return
  }

  val client = getChatClient()
  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "Send attachments, got client instance $conversationSid"
  )
  val conversation = client.getConversation(conversationSid)
  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "Send attachments, got conversation instance $conversationSid, ${conversation.synchronizationStatus}"
  )

  // Unsent messages are built only after this returns, so they come from the conversation in the
  // state waitForSync leaves it.
  waitForSync(conversation)
  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "Send attachments, conversation synced $conversationSid"
  )

  // Drafts are sent one at a time in list order, and a failed draft does not stop the ones after
  // it.
  drafts.forEach { draft ->
    val unsentMessage = draft.toUnsentMessage(conversation)
    // Up to 3 attempts, 300 ms apart; null when every attempt failed
    val sentMessage = retry(
      maxRetries = 3,
      retryInterval = 300L,
      onRetry = SendAttemptLogger,
      onFailure = SendFailureLogger(draft.message),
      block = SendMessageRef(unsentMessage)
    )

    if (sentMessage != null) {
      // The sent message is cached under the client's own identity as its author.
      val author = client.myIdentity
      chatCache.addNewMessage(Sid(conversationSid), author, sentMessage)

      Logger.log(
        Logger.Priority.DEBUG,
        "ConversationRepository",
        "Send attachments, draft sent, ${draft.sid}"
      )
    } else {
      // When retry gives null, only this draft's cached row is flagged FAILED and the loop moves
      // on.
      chatCache.setSentStatus(Sid(conversationSid), draft.message.id, SentStatus.FAILED)

      Logger.log(
        Logger.Priority.DEBUG,
        "ConversationRepository",
        "Send attachments, draft saved with failed status, ${draft.sid}"
      )
    }
  }

  Logger.log(
    Logger.Priority.DEBUG,
    "ConversationRepository",
    "<------ Send attachments completed, $conversationSid"
  )
}
