/*
 * Holds optional lists of DayTime values for opening and closing.
 */
package com.solvodex.client.v2.domain.model

data class Period(
    val open: List<DayTime>?,
    val close: List<DayTime>?
)
