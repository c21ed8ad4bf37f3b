/*
 * Defines a Room table that holds one optional url for each template id and version.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The url column is nullable, so a row can exist for a version without any url set.
 */
@Entity(tableName = TourTemplatePreviewMetaEntity.TABLE_NAME, primaryKeys = ["tour_template_id", "version"])
data class TourTemplatePreviewMetaEntity(

    @ColumnInfo(name = "tour_template_id")
    val tourTemplateId: Long,

    @ColumnInfo(name = "version")
    val version: Long,

    @ColumnInfo(name = "url")
    val url: String?

) {

    companion object {
        const val TABLE_NAME = "tour_template_preview_meta"
    }

}
