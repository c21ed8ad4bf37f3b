/*
 * Turns the server's reply to a create-tour-from-booking-reference request into a domain result,
 * and repackages its tour as a sync record. The status string picks the result case, and on error
 * the errorType string picks the error category.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.date_time.toISODateTime
import com.solvodex.client.v2.data.models.response.BookingDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.data.models.response.CreateTourFromBookingRefResponse
import com.solvodex.client.v2.domain.model.Booking
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef

/**
 * A "multiple" status needs bookings to be non-null, or it throws. Any unrecognised status becomes
 * Error, and a null message becomes an empty string.
 */
fun CreateTourFromBookingRefResponse.toDomain(): CreateTourFromBookingRef =
    when (status) {
        "created" -> CreateTourFromBookingRef.Created
        "already_exists" -> CreateTourFromBookingRef.AlreadyExists
        "not_found" -> CreateTourFromBookingRef.NotFound
        "multiple" -> CreateTourFromBookingRef.Multiple(
            bookings!!.map { it.toDomain() }
        )
        else -> CreateTourFromBookingRef.Error(
            message = message ?: "",
            type = errorType.let {
                // Any errorType other than the two listed, null included, maps to GENERAL.
                when (it) {
                    "add_user" -> CreateTourFromBookingRef.Error.Type.ADD_USER
                    "bad_input" -> CreateTourFromBookingRef.Error.Type.BAD_INPUT
                    else -> CreateTourFromBookingRef.Error.Type.GENERAL
                }
            }
        )
    }

/**
 * Arguments are positional, so their order must match Booking's constructor. The start time is
 * parsed against startTimeZone, and it throws if toISODateTime returns null.
 */
fun BookingDto.toDomain() = Booking(
    tourName, tourLength, startDateTime.toISODateTime(startTimeZone)!!, firstName, lastName, publicId
)

/**
 * Throws if tour is null. Otherwise it wraps the tour with the fixed type "tour_participant",
 * keyed by the tour's id.
 */
fun CreateTourFromBookingRefResponse.getTourItemClientSyncResponse() = ClientSyncResponse(
    0L,
    "tour_participant",
    tour!!.id,
    0,
    tour,
    null,
    null
)
