/*
 * Orders map entries keyed by DateTime from latest to earliest. MessagesByDay uses it to put newer
 * day groups first. Each argument is cast to a mutable entry.
 */
package com.solvodex.client.features.feature_chat.domain

import com.solvodex.client.features.feature_chat.domain.model.Message

import java.util.Comparator

import kotlin.comparisons.compareValues

import org.joda.time.DateTime

class DateKeyDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        a as MutableMap.MutableEntry<DateTime, List<Message>>
        b as MutableMap.MutableEntry<DateTime, List<Message>>
        return compareValues(b.key, a.key)
    }
}
