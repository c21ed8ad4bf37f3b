/*
 * Turns a throwable into a tour model Data built with only its error argument set.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourModel

internal object TourModelErrorMapper : (Throwable) -> Data<TourModel> {
    override fun invoke(error: Throwable): Data<TourModel> {
        return Data(error = error)
    }
}
