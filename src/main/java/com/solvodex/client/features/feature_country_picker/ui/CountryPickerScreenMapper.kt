/*
 * Turns the picker's domain state into UI state with fixed title and hint texts, a search icon and
 * the list rows. mapState chooses where the rows come from, and mapContent filters and sorts the
 * loaded countries before building one row per country.
 */
package com.solvodex.client.features.feature_country_picker.ui

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.features.feature_country_picker.domain.model.CountryInfo
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.Companion.SEARCH_MENU
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.DomainState
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract.UiState
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.CountryImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon

class CountryPickerScreenMapper(
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<DomainState, UiState> {

    override fun mapState(domain: DomainState): UiState = UiState(
        title = Text.Raw("Countries"),
        searchHint = Text.Raw("Search country"),
        searchVisibility = domain.searchOpened,
        menu = when {
            // The search icon appears only when content is non-null, so no search is offered while
            // content is missing.
            domain.countries.content != null -> listOf(
                createMenuIcon(SEARCH_MENU, R.drawable.ic_uikit_search, style = MenuItem.Style.WITHOUT_BACKGROUND)
            )

            else -> emptyList()
        },
        items = when {
            domain.countries.content != null ->
                mapContent(domain.countries.content, domain.searchQuery)

            // Content takes priority over the loading flag: with no content and loading true, ten
            // placeholder rows are shown; otherwise the list is empty.
            domain.countries.loading ->
                commonUiMapper.mapRowLoadings(10)

            else -> emptyList()
        }
    )

    private fun mapContent(content: List<CountryInfo>, query: String?): List<Item> {
        val countries = when {
            // Matching is a case-insensitive substring test, so the query "an" keeps "France" and
            // "Japan"; the result is sorted by name in both cases.
            query.isNullOrEmpty() -> content
            else -> content.filter { it.name.contains(query, true) }
        }.sortedBy { it.name }

        return countries.mapIndexed { index, it ->
            RowItem(
                id = it.countryCode,
                startImage = RowItem.StartImage(CountryImage(it.countryCode), false),
                text = Text.Raw(it.name),
                showDivider = index != countries.size - 1,
                parcel = it
            )
        }
    }
}
