/*
 * Immutable booking record: tour details, a Joda start time, and the booker's name and public id.
 */
package com.solvodex.client.v2.domain.model

import org.joda.time.DateTime

data class Booking(
    val tourName: String,
    val tourLength: Long,
    val startDateTime: DateTime,
    val firstName: String,
    val lastName: String,
    val publicId: String,
)
