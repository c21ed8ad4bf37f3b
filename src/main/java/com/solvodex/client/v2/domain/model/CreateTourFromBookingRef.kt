/*
 * Sealed set of outcomes for creating a tour from a booking reference, so callers can match every
 * case exhaustively; Error is tagged by a Type.
 */
package com.solvodex.client.v2.domain.model

import kotlin.jvm.JvmInline

sealed interface CreateTourFromBookingRef {
    data object Created: CreateTourFromBookingRef
    data object AlreadyExists: CreateTourFromBookingRef
    data object NotFound: CreateTourFromBookingRef
    data object WrongLastName: CreateTourFromBookingRef

    data class Error(val message: String, val type: Type): CreateTourFromBookingRef {
        enum class Type {
            ADD_USER, BAD_INPUT, GENERAL
        }
    }
    /**
     * Value class holding only the booking list, boxed when handled as the interface type.
     */
    @JvmInline
    value class Multiple(val bookings: List<Booking>): CreateTourFromBookingRef
}
