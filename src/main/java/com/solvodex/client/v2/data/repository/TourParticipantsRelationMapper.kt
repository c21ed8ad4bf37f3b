/*
 * Converts each participant of a tour updates response to a relation via toRelation, one per input
 * and in the same order, so no participants gives an empty list.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.data.mapper.toRelation
import com.solvodex.client.v2.data.models.entity.relation.TourParticipantRelation
import com.solvodex.client.v2.data.models.response.TourUpdatesResponse

internal object TourParticipantsRelationMapper : (TourUpdatesResponse) -> List<TourParticipantRelation> {
    override fun invoke(response: TourUpdatesResponse): List<TourParticipantRelation> {
        return response.tourParticipants.map {
            it.toRelation()
        }
    }
}
