/*
 * Defines the data types the tour documents screen works with: the two ids it is opened with, a
 * domain state holding the tour model wrapped in Data, and a UI state of a title plus list items.
 */
package com.solvodex.client.ui.my_trips_details.tour_documents

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.PreTripItemType
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.TourModel

import kotlinx.parcelize.Parcelize

interface TourDocumentsScreenContract {

    data class DomainState(
        val model: Data<TourModel>,
    ) : State.Domain

    /**
     * Parcelize lets the two ids be stored in a Bundle.
     */
    @Parcelize
    data class InputData(
        val tourId: Long,
        val tourTemplateId: Long
    ) : IOData.Input

    data class PreTripItemParcel(
        val tour: Tour,
        val type: PreTripItemType
    )

    data class TourTicketsParcel(
        val tourId: Long,
    )

    data class UiState(
        val title: Text,
        val items: List<Item>
    ) : State.Ui
}
