/*
 * Reduces a list of tour operators to its first element, and gives null for an empty list.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.TourOperator

internal object FirstOrNullTourOperator : (List<TourOperator>) -> TourOperator? {
    override fun invoke(tourOperators: List<TourOperator>): TourOperator? {
        return tourOperators.firstOrNull()
    }
}
