/*
 * Converts a currency from its network form to a stored row stamped with the caller's sync
 * version, and from that row to the domain model.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toAlign
import com.solvodex.client.v2.data.models.dto.CurrencyDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.domain.model.Currency

fun CurrencyDto.toEntity(version: Long) = CurrencyEntity(
    currencyId = id,
    version = version,
    name = name,
    shortName = shortName,
    iso = iso,
    symbol = symbol,
    align = align,
    usdRate = usdRate,
    usdRateTimestamp = usdRateTimestamp
)

/**
 * Only align changes form here: toAlign turns the stored integer into a domain value, while the
 * other fields copy across.
 */
fun CurrencyEntity.toDomain() = Currency(
    currencyId = currencyId,
    version = version,
    name = name,
    shortName = shortName,
    iso = iso,
    symbol = symbol,
    align = align.toAlign(),
    usdRate = usdRate,
    usdRateTimestamp = usdRateTimestamp
)
