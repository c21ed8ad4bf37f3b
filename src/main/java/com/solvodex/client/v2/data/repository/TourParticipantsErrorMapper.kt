/*
 * Turns a throwable into a tour participant list Data built with only its error argument set.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourParticipant

internal object TourParticipantsErrorMapper : (Throwable) -> Data<List<TourParticipant>> {
    override fun invoke(error: Throwable): Data<List<TourParticipant>> {
        return Data(error = error)
    }
}
