package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A country; defaultCurrency is the id of its default currency.
 */
data class CountryDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "country_code") val countryCode: String,
    @Json(name = "default_currency") val defaultCurrency: Long?,
) : SyncData
