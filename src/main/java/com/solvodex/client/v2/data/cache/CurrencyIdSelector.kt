/*
 * Returns a currency's nullable id, for use as a selector function.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.Currency

internal object CurrencyIdSelector : (Currency) -> Long? {
    override fun invoke(currency: Currency) = currency.currencyId
}
