/*
 * Reads all stored currencies on each call and keys them by currency id; if an id repeats, the
 * last row wins.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.data.models.entity.CurrencyEntity

internal class CurrenciesById(private val impl: CacheImpl) : () -> Map<Long, CurrencyEntity> {
    override fun invoke(): Map<Long, CurrencyEntity> {
        val all = impl.db.currencyDao().getAll()
        return all.associateBy(CurrencyEntity::currencyId)
    }
}
