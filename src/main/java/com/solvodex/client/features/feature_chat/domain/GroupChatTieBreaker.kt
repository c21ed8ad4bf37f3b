/*
 * Defers to the previous comparator and breaks ties by isGroupChat. Because b is compared before a
 * and false sorts before true, group chats come first.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

import java.util.Comparator

import kotlin.comparisons.compareValues

class GroupChatTieBreaker<T>(
    private val previous: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = previous.compare(a, b)
        return if (result == 0) {
            a as Conversation
            b as Conversation
            return compareValues(b.isGroupChat, a.isGroupChat)
        } else {
            result
        }
    }
}
