/*
 * Maps a tour ticket to the file repository's download-or-get stream keyed by the ticket's value,
 * with null and false as the other arguments.
 */
package com.solvodex.client.ui.app

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.tour.TourTicket
import io.reactivex.ObservableSource
import java.io.File

internal class TicketFileDownload(private val pm: AppPm) : (TourTicket) -> ObservableSource<Data<File>> {
    override fun invoke(ticket: TourTicket) =
        pm.fileRepository.downloadOrGet(ticket.value, null, false)
}
