/*
 * Turns a throwable into a tour activity model Data built with only its error argument set.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourActivityModel

internal object TourActivityModelErrorMapper : (Throwable) -> Data<TourActivityModel> {
    override fun invoke(error: Throwable): Data<TourActivityModel> {
        return Data(error = error)
    }
}
