/*
 * Holds an optional start, an optional end, an optional list of Joda DateTime values and an
 * enabled flag; as a plain class, it compares by reference.
 */
package com.solvodex.client.v2.domain.model

import org.joda.time.DateTime

class Schedule(
    val end: DateTime?,
    val dates: List<DateTime>?,
    val start: DateTime?,
    val enabled: Boolean,
)
