/*
 * Turns a throwable into a ticket list Data built with only its error argument set, for failure
 * paths.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.tour.TourTicket

internal object TicketsErrorMapper : (Throwable) -> Data<List<TourTicket>> {
    override fun invoke(error: Throwable): Data<List<TourTicket>> {
        return Data(error = error)
    }
}
