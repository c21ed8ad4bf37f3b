package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Conversation

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * false sorts before true. Non-announcements (false) therefore come before announcements.
 */
class NonAnnouncementsFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        a as Conversation
        b as Conversation
        return compareValues(a.isAnnouncements, b.isAnnouncements)
    }
}
