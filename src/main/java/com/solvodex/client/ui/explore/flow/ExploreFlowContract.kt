/*
 * Declares the two parcelable inputs that start the explore flow: browsing with an optional
 * itinerary id, or a search result with nullable filters.
 */
package com.solvodex.client.ui.explore.flow

import com.solvodex.client.base.IOData

import kotlinx.parcelize.Parcelize

interface ExploreFlowContract {

    sealed class InputData : IOData.Input {

        @Parcelize
        data class Explore(val itineraryId: Long? = null) : InputData()

        @Parcelize
        data class SearchResult(val tripTypeIds: List<Long>?, val regionsIds: List<Long>?, val query: String?) : InputData()
    }
}
