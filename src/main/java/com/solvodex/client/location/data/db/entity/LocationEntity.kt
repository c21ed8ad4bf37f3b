/*
 * Defines the Room table row for one stored location.
 */
package com.solvodex.client.location.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LocationEntity.TABLE_NAME)
data class LocationEntity(

        val latitude: Double,

        val longitude: Double,

        val provider: String?,

        val time: Long

) {

    /**
     * Left at 0 so that Room assigns a new id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val TABLE_NAME = "locations"
    }

}
