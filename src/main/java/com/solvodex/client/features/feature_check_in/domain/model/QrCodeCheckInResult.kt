/*
 * Enumerates the outcomes of a QR code check-in, each carrying a message, so callers can match
 * them exhaustively with when.
 */
package com.solvodex.client.features.feature_check_in.domain.model

sealed interface QrCodeCheckInResult {

    val message: String

    data class Pending(val userId: Long, override val message: String) : QrCodeCheckInResult

    data class Success(val userId: Long, override val message: String) : QrCodeCheckInResult

    data class AlreadyCheckedIn(val userId: Long, override val message: String) : QrCodeCheckInResult

    /**
     * Outcomes that identify no user wrap only their message, as inline value classes.
     */
    @JvmInline
    value class WrongTour(override val message: String) : QrCodeCheckInResult

    @JvmInline
    value class WrongDate(override val message: String) : QrCodeCheckInResult

    @JvmInline
    value class NotFound(override val message: String) : QrCodeCheckInResult

    @JvmInline
    value class Unknown(override val message: String) : QrCodeCheckInResult
}
