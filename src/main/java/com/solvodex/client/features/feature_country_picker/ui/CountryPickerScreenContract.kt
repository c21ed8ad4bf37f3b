/*
 * Holds the types for the country picker screen: a parcelable input with a country code and a
 * finish flag, an output that wraps the chosen country, a domain state, and the UI state that the
 * mapper builds from it.
 */
package com.solvodex.client.features.feature_country_picker.ui

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_country_picker.domain.model.CountryInfo
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlinx.parcelize.Parcelize

interface CountryPickerScreenContract {

    @Parcelize
    data class InputData(
        val code: String,
        val finishFlow: Boolean = true
    ) : IOData.Input

    data class Output(
        val info: CountryInfo
    )

    /**
     * The mapper filters on searchQuery only when it is non-empty, so null and empty both show the
     * full list.
     */
    data class DomainState(
        val selectedCode: String,
        val searchOpened: Boolean,
        val searchQuery: String?,
        val countries: Data<List<CountryInfo>>
    ) : State.Domain

    data class UiState(
        val title: Text,
        val searchHint: Text,
        val searchVisibility: Boolean,
        val menu : List<MenuItem>,
        val items: List<Item>
    ) : State.Ui

    companion object {
        const val SEARCH_MENU = "search_menu"
    }

}
