/*
 * Declares the explore screen's data types, grouped under one contract interface. DomainState
 * holds the loaded model, the search results, the search state, the current Query and a logo flag.
 * UiState holds the title, search hint, menu and list items for display. Parcel values carry a
 * region, trip type, itinerary, query text or an open-search signal. InputData gives the screen's
 * two parcelized inputs.
 */
package com.solvodex.client.ui.explore.screen

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.ExploreModel
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Region
import com.solvodex.client.v2.domain.model.TripType
import kotlinx.parcelize.Parcelize

interface ExploreScreenContract {

    data class DomainState(
        val model: Data<ExploreModel>,
        val searchResult: Data<List<Itinerary>>,
        val searchState: SearchDomainState,
        val query: Query,
        val showCatalogLogo: Boolean,
    ) : State.Domain {
        /**
         * Delegates to Query.isEmpty, so a query whose lists are empty but not null, such as
         * Query(regionsIds = emptyList()), still counts as empty.
         */
        val searchQueryEmpty: Boolean
            get() = query.isEmpty
    }

    data class UiState(
        val title: Title,
        val searchHint: Text,
        val menu: List<MenuItem>,
        val items: List<Item>,
    ) : State.Ui {
        /**
         * The title is either Text shown as a catalog name or an Image shown as a logo.
         */
        sealed interface Title {
            @JvmInline
            value class Catalog(val value: Text) : Title

            @JvmInline
            value class Logo(val value: Image) : Title
        }
    }

    sealed interface Parcel {
        @JvmInline
        value class RegionDetails(val region: Region) : Parcel

        @JvmInline
        value class TripTypeDetails(val tripType: TripType) : Parcel

        @JvmInline
        value class ItineraryDetails(val itinerary: Itinerary) : Parcel

        @JvmInline
        value class UpdateQuery(val value: String) : Parcel

        data object OpenSearch : Parcel
    }

    /**
     * Explore's itinerary id defaults to null, so Explore() carries no itinerary.
     */
    sealed class InputData : IOData.Input {
        @Parcelize
        data class Explore(val itineraryId: Long? = null) : InputData()

        /**
         * Has the same three filters as Query, but each must be passed explicitly, even when it is
         * null.
         */
        @Parcelize
        data class SearchResult(
            val tripTypeIds: List<Long>?,
            val regionsIds: List<Long>?,
            val query: String?,
        ) : InputData()
    }

    /**
     * Every filter defaults to null, so Query() is empty.
     */
    data class Query(
        val tripTypeIds: List<Long>? = null,
        val regionsIds: List<Long>? = null,
        val text: String? = null,
    ) {
        // True only when no trip type, region or text filter is set.
        val isEmpty: Boolean
            get() = tripTypeIds.isNullOrEmpty()
                    && regionsIds.isNullOrEmpty()
                    && text.isNullOrEmpty()
    }
}
