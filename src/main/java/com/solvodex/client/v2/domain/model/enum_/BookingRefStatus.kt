/*
 * Six outcomes for handling a booking reference, ending with ERROR.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class BookingRefStatus {
    BOOKING_REF_USED,
    ALREADY_EXISTS,
    FOUND,
    NOT_FOUND,
    CREATED,
    ERROR
}
