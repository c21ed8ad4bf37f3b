/*
 * Schedule value with an enabled flag; start, end and dates are all nullable.
 */
package com.solvodex.client.v2.data.models.entity

data class ScheduleEmbedded(
    val end: String?,
    val dates: List<String>?,
    val start: String?,
    val enabled: Boolean
)
