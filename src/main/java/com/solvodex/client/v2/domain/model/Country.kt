/*
 * Immutable country record; its default currency may be null.
 */
package com.solvodex.client.v2.domain.model

data class Country(
    val countryId: Long,
    val version: Long,
    val name: String,
    val countryCode: String,
    val defaultCurrency: Currency?
)
