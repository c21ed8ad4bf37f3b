/*
 * Room join table linking tour items to pre-trip items; the composite key stores each pair of ids
 * at most once.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "tour_item_and_tour_pre_trip_item_join", primaryKeys = ["tour_item_id", "tour_pre_trip_item_id"])
data class TourItemAndTourPreTripItemJoin(
    @ColumnInfo(name = "tour_item_id")
    val tourItemId: Long,
    @ColumnInfo(name = "tour_pre_trip_item_id")
    val tourPreTripItemId: Long,
)
