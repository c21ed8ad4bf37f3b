/*
 * Pairs an Int day with a String time; neither value is validated here.
 */
package com.solvodex.client.v2.data.models.entity

data class DayTimeEmbedded(
    val day: Int,
    val time: String
)
