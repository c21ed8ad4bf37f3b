/*
 * Room row for the settings table; images is the indexed column.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "settings", indices = [Index(value = ["images"])])
data class SettingsEntity(
    val phonePrefix: String,
    val googleMapsKey: String?,
    val images : SettingsImageEmbedded?,
) {
    /**
     * Declared outside the constructor, so equality ignores it; a null id makes Room generate one
     * on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var settingsId: Long? = null
}
