/*
 * Defines a Room table keyed by template id and version that stores nothing beyond that key pair.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = TourTemplateMetaEntity.TABLE_NAME, primaryKeys = ["tour_template_id", "version"])
data class TourTemplateMetaEntity(

    @ColumnInfo(name = "tour_template_id")
    val tourTemplateId: Long,

    @ColumnInfo(name = "version")
    val version: Long

) {

    companion object {
        const val TABLE_NAME = "tour_template_meta"
    }

}
