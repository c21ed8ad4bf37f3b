package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each row is keyed by tourItemId alone, so two rows for one tour item cannot coexist whatever
 * their version.
 */
@Entity(tableName = TourItemEntity.TABLE_NAME)
data class TourItemEntity(
    @PrimaryKey
    val tourItemId: Long,
    @ColumnInfo(name = "tour_item_version")
    val version: Long,
    val tourTemplateId: Long,
    val startDatetime: String,
) {
    /**
     * The table name is kept as a constant so queries and the entity annotation stay in step.
     */
    companion object {
        const val TABLE_NAME = "tour_item"
    }
}
