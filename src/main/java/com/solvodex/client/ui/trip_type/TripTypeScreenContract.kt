/*
 * Defines the trip-type screen's data: InputData is the id and name the screen opens with,
 * DomainState holds the loaded model and the selected region ids, and UiState holds the title,
 * toolbar tags and list items to render.
 */
package com.solvodex.client.ui.trip_type

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.TripTypeModel
import kotlinx.parcelize.Parcelize

interface TripTypeScreenContract {

    /**
     * Parcelize generates the Parcelable code that lets this data be placed in a Bundle.
     */
    @Parcelize
    data class InputData(
        val tripTypeId: Long,
        val tripTypeName: String
    ) : IOData.Input

    data class DomainState(
        val tripTypeName: String,
        val model: Data<TripTypeModel>,
        val selectedRegions: Set<Long>
    ) : State.Domain

    data class UiState(
        val title: Text,
        val tags: List<TagItem>,
        val items: List<Item>
    ) : State.Ui
}
