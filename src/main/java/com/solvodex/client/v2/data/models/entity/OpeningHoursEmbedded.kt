/*
 * Opening hours: an open-now flag, optional periods and weekday text lines.
 */
package com.solvodex.client.v2.data.models.entity

data class OpeningHoursEmbedded(
    val openNow: Boolean,

    val periods: List<PeriodEmbedded>?,

    val weekdayText: List<String>?
)
