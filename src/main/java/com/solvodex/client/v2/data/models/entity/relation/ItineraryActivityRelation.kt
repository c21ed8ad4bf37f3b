/*
 * Room query result combining an itinerary activity, its activity relation and its price currency.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.ItineraryActivityEntity

/**
 * Both embedded parts read the same result row, and currency matches priceCurrencyCode to code.
 */
data class ItineraryActivityRelation(

    @Embedded
    val itineraryActivity: ItineraryActivityEntity,

    @Embedded
    val activityRelation: ActivityRelation,

    @Relation(parentColumn = "priceCurrencyCode", entityColumn = "code")
    val currency: CurrencyEntity?

)
