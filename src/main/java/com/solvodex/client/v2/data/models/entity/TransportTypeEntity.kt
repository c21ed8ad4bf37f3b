/*
 * Room table row for a transport type, keyed by transportTypeId, with a version number, a name, a
 * source and an optional icon.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

@Entity(
    tableName = "TransportType",
    primaryKeys = ["transportTypeId"]
)
/**
 * The icon's fields are stored as columns prefixed icon_.
 */
data class TransportTypeEntity(
    @ColumnInfo(name = "transportTypeId") val transportTypeId: Long,
    @ColumnInfo(name = "version") val version: Long,
    @ColumnInfo(name = "name") val name: String,
    @Embedded(prefix = "icon_") val iconEmbedded: ImageEmbedded?,
    @ColumnInfo(name = "source") val source: String?
)
