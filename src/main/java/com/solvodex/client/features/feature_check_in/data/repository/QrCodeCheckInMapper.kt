/*
 * Maps a QR code check-in request to its network body, and maps the server's reply to a sealed
 * result type.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.data.network.model.QrCodeCheckInBody
import com.solvodex.client.features.feature_check_in.data.network.model.QrCodeCheckInResponse
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInRequest
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.AlreadyCheckedIn
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.NotFound
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.Pending
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.Success
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.Unknown
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.WrongDate
import com.solvodex.client.features.feature_check_in.domain.model.QrCodeCheckInResult.WrongTour

/**
 * Passes the scanned value and the chosen tags through unchanged.
 */
fun QrCodeCheckInRequest.toBody(): QrCodeCheckInBody =
    QrCodeCheckInBody(
        value = value,
        tags = tags,
    )

/**
 * Success, pending and already-checked-in replies must carry a userId, or the !! throws; the other
 * known statuses need only the message. An unrecognised status becomes Unknown, whose text is
 * "Unknown status: " followed by this response's toString output.
 */
fun QrCodeCheckInResponse.toDomain(): QrCodeCheckInResult =
    when (status) {
        "success" -> Success(userId!!, message)
        "pending" -> Pending(userId!!, message)
        "already_checked_in" -> AlreadyCheckedIn(userId!!, message)
        "wrong_date" -> WrongDate(message)
        "wrong_tour" -> WrongTour(message)
        "not_found" -> NotFound(message)
        else -> Unknown("Unknown status: $this")
    }
