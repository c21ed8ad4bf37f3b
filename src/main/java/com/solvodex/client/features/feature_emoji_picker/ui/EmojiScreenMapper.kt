/*
 * Turns the emoji picker's domain state into the screen's UI state. mapState hands the emoji load
 * state to mapStates, which picks the content, loading or error branch. Each branch builds a
 * UiState with the same title from inputData. The content branch first checks whether any models
 * loaded. Otherwise it narrows them with the search query, then emits a header and a row of emoji
 * items for each group, marking the ones in the selected set. The mapper keeps no state beyond its
 * constructor arguments, so the same domain state always gives the same result.
 */
package com.solvodex.client.features.feature_emoji_picker.ui

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiModel
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.EmojiImageItem
import com.solvodex.client.ui.common.items.EmojiImageLoadingItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.image.EmojiImage
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon

class EmojiScreenMapper(
    private val inputData: EmojiScreenContract.InputData,
    private val commonUiMapper: CommonUiMapper,
) : ScreenStateMapper<EmojiScreenContract.DomainState, EmojiScreenContract.UiState> {

    override fun mapState(domain: EmojiScreenContract.DomainState): EmojiScreenContract.UiState {
        // Selection and search state are read from the whole domain state because mapStates passes
        // only the loaded list to mapContent.
        return domain.emojis.mapStates(
            mapContent = { mapContent(it, domain.selectedEmojis, domain.searchState) },
            mapLoading = { mapLoading() },
            mapError = { mapError() }
        )
    }

    private fun mapContent(
        models: List<EmojiModel>,
        selectedModelIds: Set<Emoji>,
        searchState: SearchDomainState
    ): EmojiScreenContract.UiState {
        val title = getTitle()

        val menuItems = listOf(
            createMenuIcon(
                id = "search",
                drawableRes = R.drawable.ic_uikit_search,
                style = MenuItem.Style.WITHOUT_BACKGROUND,
                parcel = EmojiScreenContract.Parcel.Search
            )
        )

        val items = mutableListOf<Item>()

        // An empty source list and an empty search result get different placeholders, so emptiness
        // is checked before filtering.
        if (models.isEmpty()) {
            items += mapNoModels()
        } else {
            val filteredModels = filterModels(models, searchState)

            if (filteredModels.isEmpty()) {
                items += mapNoModelsMatchingQuery()
            } else {
                // groupBy keeps groups in order of their first appearance and keeps model order
                // inside each group. The lambda's title is the group name, which shadows the
                // screen title.
                filteredModels.groupBy(EmojiModel::group).forEach { (title, models) ->
                    mapSection(items, title, models, selectedModelIds)
                }
            }
        }

        // openSearch follows the search state's opened flag, so the search bar stays open across
        // content updates.
        return EmojiScreenContract.UiState(
            title = title,
            menuItems = menuItems,
            items = items,
            openSearch = searchState.opened
        )
    }

    private fun mapSection(
        items: MutableList<Item>,
        section: String,
        models: List<EmojiModel>,
        selectedModelIds: Set<Emoji>
    ) {
        if (models.isNotEmpty()) {
            // The group name serves as both the section id and its visible text.
            val sectionItem = SectionItem(
                id = section,
                text = Text.Raw(section),
                style = R.style.Body1_Dark,
                topRes = R.dimen.uikit_16_dp,
                bottomRes = R.dimen.uikit_0_dp,
                leftRes = R.dimen.uikit_0_dp,
                rightRes = R.dimen.uikit_0_dp
            )
            items += sectionItem

            models.forEach { photoModel ->
                val emoji = Emoji(photoModel.emoji)
                val emojiImageItem = EmojiImageItem(
                    id = photoModel.emoji,
                    image = EmojiImage(emoji, 24, 40),
                    isSelected = selectedModelIds.contains(emoji),
                    isClickable = true,
                    parcel = EmojiScreenContract.Parcel.EmojiClick(emoji),
                )
                items += emojiImageItem
            }
        }
    }

    private fun mapLoading(): EmojiScreenContract.UiState {
        val title = getTitle()

        // LOADING_ITEMS * 4 gives 40 placeholder items, each keyed by its position.
        val items = List(LOADING_ITEMS * 4) { position ->
            EmojiImageLoadingItem(position)
        }

        // While loading there is no menu and search is forced closed, so search becomes reachable
        // only once content arrives.
        return EmojiScreenContract.UiState(
            title = title,
            menuItems = listOf(),
            items = items,
            openSearch = false
        )
    }

    private fun mapError(): EmojiScreenContract.UiState {
        val title = getTitle()

        val items = listOf(
            FullScreenStateItem(
                id = "error_item",
                image = ResourceImage(R.drawable.img_uikit_ghost),
                title = Text.Res(R.string.picker_loading_error),
                button = null,
            )
        )

        return EmojiScreenContract.UiState(
            title = title,
            menuItems = listOf(),
            items = items,
            openSearch = false
        )
    }

    /**
     * This item shares the id "empty_item" with mapNoModelsMatchingQuery. That causes no clash,
     * because a single state shows only one of them.
     */
    private fun mapNoModels(): Item = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_ghost),
        title = Text.Res(R.string.picker_empty_list),
        button = null,
    )

    private fun mapNoModelsMatchingQuery(): Item = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_empty_search),
        title = Text.Res(R.string.picker_empty_search),
        button = null,
    )

    // Keeps models whose description or any keyword contains one of the query words.
    private fun filterModels(
        models: List<EmojiModel>,
        searchState: SearchDomainState
    ): List<EmojiModel> {
        // The query is applied only while search is open. A closed search shows every model even
        // if a query is still stored.
        return if (searchState.opened && searchState.query.isNotEmpty()) {
            // Splitting on single spaces leaves empty pieces that the filter drops. For example,
            // "red  heart" becomes ["red", "heart"], and a model matches if either word appears. A
            // query of only spaces leaves no parts, so no model matches and the no-results
            // placeholder is shown.
            val parts = searchState.query.split(" ")
                .filter { it.isNotBlank() }
            models.filter { emojiModel ->
                parts.any { part ->
                    emojiModel.description.contains(part, ignoreCase = true) ||
                            emojiModel.keywords.any { keyword ->
                                keyword.contains(part, ignoreCase = true)
                            }
                }
            }
        } else {
            models
        }
    }

    /**
     * Every state, including loading and error, uses this one title.
     */
    private fun getTitle(): Text {
        return inputData.title
    }

    private companion object {
        const val LOADING_ITEMS = 10
    }
}
