/*
 * Converts tour tickets from DTOs and stored entities into domain tickets, and DTOs into entities.
 * Entities keep format and unit as raw integer codes, which both domain mappings decode through
 * the same two private lookups.
 */
package com.solvodex.client.v2.data.mapper.tour

import com.solvodex.client.v2.data.models.dto.tour.TourTicketDto
import com.solvodex.client.v2.data.models.entity.tour.TourTicketEntity
import com.solvodex.client.v2.domain.model.tour.TourTicket

fun TourTicketDto.toDomain(): TourTicket = TourTicket(
    id,
    ticketId,
    format.toFormat(),
    value,
    label,
    unit.toUnit(),
    createdTs,
    redeemedAt,
    sequence
)

fun TourTicketEntity.toDomain(): TourTicket = TourTicket(
    tourTicketId,
    ticketId,
    format.toFormat(),
    value,
    label,
    unit.toUnit(),
    createdTs,
    redeemedAt,
    sequence
)

fun TourTicketDto.toEntity(): TourTicketEntity = TourTicketEntity(
    id,
    ticketId,
    format,
    value,
    label,
    unit,
    createdTs,
    redeemedAt,
    sequence
)

/**
 * Unlisted codes, such as 4 or -1, fall back to URL.
 */
private fun Int.toFormat() = when (this) {
    0 -> TourTicket.Format.QR_CODE
    1 -> TourTicket.Format.PK_PASS_URL
    2 -> TourTicket.Format.URL
    3 -> TourTicket.Format.FILE
    else -> TourTicket.Format.URL
}

/**
 * Any code other than 0 or 1 maps to UNKNOWN.
 */
private fun Int.toUnit() = when (this) {
    0 -> TourTicket.Unit.INDIVIDUAL
    1 -> TourTicket.Unit.GROUP
    else -> TourTicket.Unit.UNKNOWN
}
