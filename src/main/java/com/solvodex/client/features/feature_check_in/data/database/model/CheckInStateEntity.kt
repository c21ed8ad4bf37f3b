/*
 * Row of check_in_state: one state string per tour, keyed by tourId.
 */
package com.solvodex.client.features.feature_check_in.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "check_in_state")
data class CheckInStateEntity(
    @PrimaryKey val tourId: Long,
    val data: String,
)
