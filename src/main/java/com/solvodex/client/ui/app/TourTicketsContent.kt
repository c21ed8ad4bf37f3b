/*
 * Extracts the ticket list from a Data wrapper; null content throws NullPointerException.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.tour.TourTicket

internal object TourTicketsContent : (Data<List<TourTicket>>) -> List<TourTicket> {
    override fun invoke(data: Data<List<TourTicket>>) = data.content!!
}
