/*
 * Defers to the previous comparator and, on a tie, compares each conversation's lastMessageTime,
 * using the message that lastMessageOf supplies. Comparing b before a puts the more recent one
 * first.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message

import java.util.Comparator

import kotlin.comparisons.compareValues

class LastMessageTieBreaker<T>(
    private val previous: Comparator<T>,
    private val lastMessageOf: Function1<Conversation, Message?>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var result = previous.compare(a, b)
        if (result == 0) {
            b as Conversation
            a as Conversation
            result = compareValues(b.lastMessageTime(lastMessageOf(b)),
                    a.lastMessageTime(lastMessageOf(a)))
        }
        return result
    }
}
