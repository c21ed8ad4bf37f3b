/*
 * Converts check-in status in both directions between the wire strings and the CheckInStatus enum.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.domain.model.CheckInStatus

/**
 * Any string other than the six known values, including a case variant such as "Pending", falls
 * back to UNKNOWN.
 */
fun String.toCheckInStatus(): CheckInStatus = when (this) {
    "pending" -> CheckInStatus.PENDING
    "checked-in" -> CheckInStatus.CHECKED_IN
    "unknown" -> CheckInStatus.UNKNOWN
    "error" -> CheckInStatus.ERROR
    "retry-later" -> CheckInStatus.RETRY_LATER
    "no-show" -> CheckInStatus.NO_SHOW
    else -> CheckInStatus.UNKNOWN
}

/**
 * The when covers every enum constant, so adding a constant breaks compilation here until it is
 * given a string.
 */
fun CheckInStatus.toDto(): String = when (this) {
    CheckInStatus.UNKNOWN -> "unknown"
    CheckInStatus.CHECKED_IN -> "checked-in"
    CheckInStatus.NO_SHOW -> "no-show"
    CheckInStatus.PENDING -> "pending"
    CheckInStatus.ERROR -> "error"
    CheckInStatus.RETRY_LATER -> "retry-later"
}
