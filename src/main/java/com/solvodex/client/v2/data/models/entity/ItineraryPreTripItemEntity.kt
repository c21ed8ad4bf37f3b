/*
 * Room row for a pre-trip itinerary item, holding its item reference, required flag and sequence.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "itineraryPreTripItems")
data class ItineraryPreTripItemEntity(
    val preTripItemId: Long?,

    val isRequired: Boolean?,

    val sequence: Int,
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString;
     * Room generates it on insert while it is null.
     */
    @PrimaryKey(autoGenerate = true)
    var itineraryPreTripItemId: Long? = null
}
