/*
 * Groups messages into one MessagesGroup per calendar day. Groups are ordered from the latest day
 * to the earliest, and messages inside each group are ordered newest first. An empty input gives
 * an empty list.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup

import org.joda.time.DateTime

internal object MessagesByDay : Function1<List<Message>, List<MessagesGroup>> {

    override fun invoke(p1: List<Message>): List<MessagesGroup> {

        // create message groups within Map<Date, List<Message>>
        val messageGroups: MutableMap<DateTime, MutableList<Message>> = mutableMapOf()

        for (message in p1) {
            // Joda DateTime keys are equal only when both millis and chronology match. The same
            // calendar day in two time zones therefore makes two groups.
            val normalizeDay = message.createdDate.withTimeAtStartOfDay() // start from 00:00
            messageGroups.getOrPut(normalizeDay, { mutableListOf() }).add(message)
        }

        // transform to List<MessagesGroup> sorted by dateKey descending
        return messageGroups.asSequence()
                .sortedWith(DateKeyDescendingComparator())
                .mapNotNull(MessagesGroupMapper)
                .toList()
    }
}
