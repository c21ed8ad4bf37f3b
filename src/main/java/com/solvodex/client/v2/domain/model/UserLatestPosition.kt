/*
 * Holds a user's last known coordinates and when they were taken.
 */
package com.solvodex.client.v2.domain.model

import org.joda.time.DateTime
import org.joda.time.Minutes

data class UserLatestPosition(
    val timestamp: DateTime?,
    val latitude: Double,
    val longitude: Double
) {

    /**
     * A missing timestamp counts as outdated; whole minutes are compared, so 3m59s old gives 3 and
     * is still fresh.
     */
    fun isOutdated(): Boolean = timestamp == null || Minutes.minutesBetween(timestamp, DateTime.now()).minutes > 3
}
