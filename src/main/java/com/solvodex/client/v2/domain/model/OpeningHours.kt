/*
 * Pairs an open-now flag with optional opening periods and weekday text lines.
 */
package com.solvodex.client.v2.domain.model

data class OpeningHours(
    val openNow: Boolean,
    val periods: List<Period>?,
    val weekdayText: List<String>?,
)
