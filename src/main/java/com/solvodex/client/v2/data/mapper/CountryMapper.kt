/*
 * Maps country DTOs to stored entities, to relations that pair a country with its default
 * currency, and relations to domain Country objects.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.CountryDto
import com.solvodex.client.v2.data.models.entity.CountryEntity
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation
import com.solvodex.client.v2.domain.model.Country

/**
 * Looks up the currency by defaultCurrency id in the preloaded map. An id that isn't in the map
 * gives a null currency rather than an error.
 */
fun CountryDto.toRelation(version: Long, allCurrencies: Map<Long, CurrencyEntity>) = CountryRelation(
    country = toEntity(version),
    currency = allCurrencies[defaultCurrency]
)

fun CountryDto.toEntity(version: Long) = CountryEntity(
    countryId = id,
    version = version,
    name = name,
    countryCode = countryCode,
    defaultCurrencyId = defaultCurrency
)

/**
 * A relation with no currency produces a Country with a null defaultCurrency.
 */
fun CountryRelation.toDomain(): Country {
    return with(country) {
        Country(
            countryId = this.countryId,
            version = this.version,
            name = this.name,
            countryCode = this.countryCode,
            defaultCurrency = currency?.toDomain()
        )
    }
}
