/*
 * Immutable country record; defaultCurrencyId is nullable and refers to a currency by id only.
 */
package com.solvodex.client.v2.data.models.entity

data class CountryEntity(
    val countryId: Long,
    val version: Long,
    val name: String,
    val countryCode: String,
    val defaultCurrencyId: Long?
)
