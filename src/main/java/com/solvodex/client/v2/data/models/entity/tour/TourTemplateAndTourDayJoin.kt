/*
 * Room join table linking tour templates to tour days; TourItemRelation follows it from an item's
 * template id to the day rows.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "tour_template_and_tour_day_join", primaryKeys = ["tour_template_id", "tour_day_id"])
data class TourTemplateAndTourDayJoin(
    @ColumnInfo(name = "tour_template_id")
    val tourTemplateId: Long,
    @ColumnInfo(name = "tour_day_id")
    val tourDayId: Long,
)
