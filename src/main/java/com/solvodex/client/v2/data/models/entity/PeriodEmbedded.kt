/*
 * One period of opening hours, with optional open and close day-time lists.
 */
package com.solvodex.client.v2.data.models.entity

data class PeriodEmbedded(
    val open: List<DayTimeEmbedded>?,

    val close: List<DayTimeEmbedded>?,
)
