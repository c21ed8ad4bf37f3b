/*
 * Pairs a day number with a time that may be null.
 */
package com.solvodex.client.v2.domain.model

import org.joda.time.DateTime

data class DayTime(
    val day: Int,
    val time: DateTime?
)
