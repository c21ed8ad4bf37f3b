/*
 * Sorts messages newest first. A message with a negative index falls back to its creation time in
 * millis.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Message

import java.util.Comparator

import kotlin.comparisons.compareValues

class MessageRecencyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        a as Message
        b as Message
        // Example: index 7 against index -1 created at millis 1000 compares 7 with 1000, so the
        // unindexed message sorts first.
        val aIndex = if (a.index < 0L) a.createdDate.millis else a.index
        val bIndex = if (b.index < 0L) b.createdDate.millis else b.index
        return compareValues(bIndex, aIndex)
    }
}
