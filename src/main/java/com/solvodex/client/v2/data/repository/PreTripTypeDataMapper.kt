/*
 * Merges urgent and regular pre-trip relations, drops duplicates and maps each one with the
 * selections into a content Data.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation
import com.solvodex.client.v2.domain.model.TourPreTripItem

internal object PreTripTypeDataMapper : (
    Triple<List<TourPreTripItemRelation>, List<TourPreTripItemRelation>, List<TourPreTripItemSelectionEntity>>
    ) -> Data<List<TourPreTripItem>> {
    override fun invoke(
        data: Triple<List<TourPreTripItemRelation>, List<TourPreTripItemRelation>, List<TourPreTripItemSelectionEntity>>
    ): Data<List<TourPreTripItem>> {
        val (urgentData, regularData, selections) = data
        // The joined list replaces the first element of the triple, so urgent entries come first,
        // and distinct keeps the first copy of any equal relations.
        return data.copy(first = urgentData + regularData).let { (allData, _, _) ->
            allData.distinct().mapNotNull {
                // Null mappings are skipped.
                it.toDomain(selections)
            }
        }.let {
            Data(content = it)
        }
    }
}
