/*
 * Room query result pairing a country with its currency, matched by currencyCode against code.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.CountryEntity
import com.solvodex.client.v2.data.models.entity.CurrencyEntity

/**
 * currency is null when no code matches.
 */
data class CountryRelation(
    @Embedded
    val country: CountryEntity,

    @Relation(parentColumn = "currencyCode", entityColumn = "code")
    val currency: CurrencyEntity?
)
