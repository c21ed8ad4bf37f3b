/*
 * Room table row for a trip type, keyed by tripTypeId, with a version, a name, a description, a
 * nullable sequence and an optional image.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

@Entity(
    tableName = "TripType",
    primaryKeys = ["tripTypeId"]
)
/**
 * The image's fields are stored as columns prefixed image_, apart from the icon_ and cardImage_
 * prefixes that other tables use for the same embedded type.
 */
data class TripTypeEntity(
    @ColumnInfo(name = "tripTypeId") val tripTypeId: Long,
    @ColumnInfo(name = "version") val version: Long,
    @ColumnInfo(name = "name") val name: String,
    @Embedded(prefix = "image_") val imageEmbedded: ImageEmbedded?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "sequence") val sequence: Int?
)
