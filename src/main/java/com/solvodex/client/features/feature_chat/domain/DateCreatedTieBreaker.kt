/*
 * Wraps another comparator and breaks its ties by dateCreated in descending order, so the newer
 * conversation sorts first. Both arguments are cast to Conversation, so other element types fail
 * with ClassCastException on a tie.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

import java.util.Comparator

import kotlin.comparisons.compareValues

class DateCreatedTieBreaker<T>(
    private val previous: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = previous.compare(a, b)
        return if (result == 0) {
            a as Conversation
            b as Conversation
            return compareValues(b.dateCreated, a.dateCreated)
        } else {
            result
        }
    }
}
