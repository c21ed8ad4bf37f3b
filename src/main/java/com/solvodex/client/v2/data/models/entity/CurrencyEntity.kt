/*
 * Immutable currency record; usdRate is stored with its usdRateTimestamp, which is kept as a plain
 * String.
 */
package com.solvodex.client.v2.data.models.entity

data class CurrencyEntity(
    val currencyId: Long,
    val version: Long,
    val name: String,
    val shortName: String?,
    val iso: String,
    val symbol: String,
    val align: Int,
    val usdRate: Double,
    val usdRateTimestamp: String
)
