/*
 * Holds the dating-related columns of a tour template row: the key pair, tour length, time zone,
 * position-track deltas and departures flag.
 */
package com.solvodex.client.v2.data.models.entity.tour

import androidx.room.ColumnInfo

data class TourTemplateDatesPart(

    @ColumnInfo(name = "tour_template_id")
    val tourTemplateId: Long,

    @ColumnInfo(name = "version")
    val version: Long,

    @ColumnInfo(name = "length_seconds")
    val lengthSeconds: Int,

    @ColumnInfo(name = "tour_time_zone")
    val tourTimeZone: String?,

    @ColumnInfo(name = "position_track_start_delta_seconds")
    val positionTrackStartDeltaSeconds: Int,

    @ColumnInfo(name = "position_track_end_delta_seconds")
    val positionTrackEndDeltaSeconds: Int,

    @ColumnInfo(name = "has_departures")
    val hasDepartures: Boolean?

)
