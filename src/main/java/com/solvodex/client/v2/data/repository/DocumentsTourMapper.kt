/*
 * Maps stored tour relations to domain tours for the documents path, keeping input order.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.data.mapper.tour.toDomain
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation
import com.solvodex.client.v2.domain.model.Tour

internal object DocumentsTourMapper: (List<TourItemRelation>) -> List<Tour> {
    override fun invoke(items: List<TourItemRelation>): List<Tour> {
        return buildList {
            items.forEach {
                it.toDomain(
                    emptyMap(),
                    emptyList(),
                    emptyList()
                )?.let(::add)
            }
        }
    }
}
