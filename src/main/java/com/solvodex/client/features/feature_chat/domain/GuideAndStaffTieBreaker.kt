/*
 * Defers to the previous comparator and breaks ties by isGuideAndStaff. Comparing b before a
 * places guide-and-staff conversations ahead of the others.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

import java.util.Comparator

import kotlin.comparisons.compareValues

class GuideAndStaffTieBreaker<T>(
    private val previous: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = previous.compare(a, b)
        return if (result == 0) {
            a as Conversation
            b as Conversation
            return compareValues(b.isGuideAndStaff, a.isGuideAndStaff)
        } else {
            result
        }
    }
}
