package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.Json

/**
 * A currency with its rate to USD.
 */
data class CurrencyDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "short_name") val shortName: String?,
    @Json(name = "iso") val iso: String,
    @Json(name = "symbol") val symbol: String,
    @Json(name = "align") val align: Int,
    @Json(name = "usd_rate") val usdRate: Double,
    @Json(name = "usd_rate_timestamp") val usdRateTimestamp: String,
) : SyncData
