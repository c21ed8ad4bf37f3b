/*
 * Room join table linking tour templates to pre-trip items, so items built from one template share
 * that template's pre-trip list.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "tour_template_and_tour_pre_trip_item_join", primaryKeys = ["tour_template_id", "tour_pre_trip_item_id"])
data class TourTemplateAndTourPreTripItemJoin(
    @ColumnInfo(name = "tour_template_id")
    val tourTemplateId: Long,
    @ColumnInfo(name = "tour_pre_trip_item_id")
    val tourPreTripItemId: Long,
)
