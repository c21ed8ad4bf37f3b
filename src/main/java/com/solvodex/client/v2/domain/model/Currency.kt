/*
 * Holds one currency's identity, display details and its rate against the US dollar, with the
 * rate's timestamp kept as text.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.Align

data class Currency(
    val currencyId: Long,
    val version: Long,
    val name: String,
    val shortName: String?,
    val iso: String,
    val symbol: String,
    val align: Align,
    val usdRate: Double,
    val usdRateTimestamp: String
) {

    companion object {
        /**
         * ISO code of the US dollar, kept beside the currency fields.
         */
        const val USD_ISO = "USD"
    }

}
