/*
 * Turns one day entry into a MessagesGroup with its messages sorted by MessageRecencyComparator.
 * Empty lists yield null and are dropped by mapNotNull. Entries from MessagesByDay always hold at
 * least one message.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup

import org.joda.time.DateTime

internal object MessagesGroupMapper : Function1<Map.Entry<DateTime, List<Message>>, MessagesGroup?> {
    override fun invoke(p1: Map.Entry<DateTime, List<Message>>): MessagesGroup? {
        val (mapDate, messagesList) = p1

        return if (messagesList.isNotEmpty()) {
            MessagesGroup(
                date = mapDate,
                messages = messagesList.sortedWith(MessageRecencyComparator())
            )
        } else {
            null
        }
    }
}
