/*
 * Row of pending_check_in_request: one unsent request, stored as a string, per tour.
 */
package com.solvodex.client.features.feature_check_in.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_check_in_request")
data class PendingCheckInRequestEntity(
    @PrimaryKey val tourId: Long,
    val request: String,
)
