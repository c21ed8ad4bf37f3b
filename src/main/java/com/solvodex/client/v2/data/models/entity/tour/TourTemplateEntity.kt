/*
 * Defines the Room table for tour templates, with one row per template id and version. Each row
 * holds the name, description, length, display currency, cover image, location sharing, track
 * file, time zone and track deltas.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import com.solvodex.client.v2.data.models.entity.ImageEmbedded

/**
 * The two-column key lets several versions of one template exist side by side. The cover image
 * columns are stored with a cover_ prefix, and Room leaves coverImage null when all of them are
 * null.
 */
@Entity(tableName = TourTemplateEntity.TABLE_NAME, primaryKeys = ["tour_template_id", "version"])
data class TourTemplateEntity(

    @ColumnInfo(name = "tour_template_id")
    val tourTemplateId: Long,

    @ColumnInfo(name = "version")
    val version: Long,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "description")
    val description: String?,

    @ColumnInfo(name = "length_seconds")
    val lengthSeconds: Int,

    @ColumnInfo(name = "bespoke")
    val isBespoke: Boolean,

    @ColumnInfo(name = "display_currency")
    val displayCurrency: Long?,

    @Embedded(prefix = "cover_")
    val coverImage: ImageEmbedded?,

    @ColumnInfo(name = "location_sharing")
    val locationSharing: Int?,

    @ColumnInfo(name = "kml_file")
    val kmlFile: String?,

    @ColumnInfo(name = "tour_time_zone")
    val tourTimeZone: String?,

    @ColumnInfo(name = "position_track_start_delta_seconds")
    val positionTrackStartDeltaSeconds: Int,

    @ColumnInfo(name = "position_track_end_delta_seconds")
    val positionTrackEndDeltaSeconds: Int,

    @ColumnInfo(name = "has_departures")
    val hasDepartures: Boolean?

) {

    companion object {
        const val TABLE_NAME = "tour_template"
    }

}
