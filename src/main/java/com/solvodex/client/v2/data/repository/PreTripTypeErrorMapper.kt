/*
 * Turns a throwable into a pre-trip item list Data built with only its error argument set.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourPreTripItem

internal object PreTripTypeErrorMapper : (Throwable) -> Data<List<TourPreTripItem>> {
    override fun invoke(error: Throwable): Data<List<TourPreTripItem>> {
        return Data(error = error)
    }
}
