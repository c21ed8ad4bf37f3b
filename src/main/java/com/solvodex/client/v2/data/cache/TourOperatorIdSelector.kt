/*
 * Maps a tour operator to its nullable id, for use as a selector.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.TourOperator

internal object TourOperatorIdSelector : (TourOperator) -> Long? {
    override fun invoke(tourOperator: TourOperator) = tourOperator.tourOperatorId
}
