/*
 * Sealed result of creating a booking; every case exposes a nullable message, and only Error also
 * carries a cause.
 */
package com.solvodex.client.v2.domain.model

sealed class BookingCreate {

    data class Created(override val message: String?): BookingCreate()
    data class Error(val cause: Throwable?, override val message: String?): BookingCreate()
    data class AlreadyExist(override val message: String?): BookingCreate()
    data class BookingRefUsed(override val message: String?): BookingCreate()

    abstract val message: String?
}
