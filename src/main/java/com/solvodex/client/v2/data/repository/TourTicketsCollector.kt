/*
 * Collects every tour's tickets in tour order, keeping only PK_PASS_URL and FILE formats, into
 * content Data.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.tour.TourTicket

internal object TourTicketsCollector : (List<Tour>) -> Data<List<TourTicket>> {
    override fun invoke(tours: List<Tour>): Data<List<TourTicket>> {
        return buildList {
            // A tour whose ticket list is null adds nothing, since orEmpty turns the null filter
            // result into an empty list.
            tours.forEach { tour ->
                tour.tourTickets?.filter {
                    val isPkPassUrl = it.format == TourTicket.Format.PK_PASS_URL
                    val isFile = it.format == TourTicket.Format.FILE
                    isPkPassUrl || isFile
                }.orEmpty().let(::addAll)
            }
        }.let {
            Data(content = it)
        }
    }
}
