/*
 * Reports whether a tour tickets Data wrapper has non-null content; an empty list still counts.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.tour.TourTicket

internal object TourTicketsHaveContent : (Data<List<TourTicket>>) -> Boolean {
    override fun invoke(data: Data<List<TourTicket>>) = data.content != null
}
