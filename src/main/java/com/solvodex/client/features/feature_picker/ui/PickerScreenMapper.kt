/*
 * Turns the picker's domain state into the UI state the screen draws: a loading placeholder, an
 * error item, or the content list. PickerScreenMapper picks a branch from the state of the loaded
 * models, and each branch builds a UiState with the same title rule and its own toolbar and action
 * button. Filtering, selection checks and building each row are handed to the
 * PickerScreenInteractor, so the mapper only decides order, empty cases and button state.
 */
package com.solvodex.client.features.feature_picker.ui

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractor
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.ActionButton
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.DomainState
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.InputData
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.Parcel
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.UiState
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon

class PickerScreenMapper(
    private val inputData: InputData,
    private val interactor: PickerScreenInteractor<Any, Any>,
    private val commonUiMapper: CommonUiMapper,
): ScreenStateMapper<DomainState, UiState> {

    /**
     * The three lambdas passed to mapStates cover loaded models, loading and error; only the
     * content branch reads the selection and search state.
     */
    override fun mapState(domain: DomainState): UiState = domain.models.mapStates(
        { mapContent(it, domain.selectedModelIds, domain.searchState) },
        { mapLoading() },
        { mapError() },
    )

    private fun mapContent(
        models: List<Any>,
        selectedModelIds: Set<String>,
        searchState: SearchDomainState,
    ): UiState {
        val title = getTitle()

        val searchButton = createMenuIcon(
            id = "search",
            drawableRes = R.drawable.ic_uikit_search,
            style = MenuItem.Style.WITHOUT_BACKGROUND,
            parcel = Parcel.Search,
        )
        val toolbarMenuItems: List<MenuItem> = listOf(searchButton)

        val items: MutableList<Item> = mutableListOf()

        if (models.isEmpty()) {
            items.add(mapNoModels())
        } else {
            // An empty source list returns before any search, so the no-match item only appears
            // when models exist but the query removes them all.
            val found = filterModels(models, searchState)

            if (found.isNotEmpty()) {
                // Selected models come first because false sorts below true; sortedByDescending is
                // stable, so within each group the interactor's order is kept, e.g. [a, b*, c]
                // becomes [b*, a, c]. The index given to mapModel is the position after sorting,
                // and found.size counts the filtered models, not every model.
                found
                    .sortedByDescending { interactor.isSelected(it, selectedModelIds) }
                    .forEachIndexed { index, entity ->
                        items.add(interactor.mapModel(entity, inputData.interactorInput, found.size, index, selectedModelIds))
                    }
            } else {
                items.add(mapNoModelsMatchingQuery())
            }
        }

        return UiState(
            title = title,
            toolbarMenuItems = toolbarMenuItems,
            items = items,
            isSearch = searchState.opened,
            actionButton = mapActionButton(inputData.actionButton, enabled = true),
        )
    }

    private fun mapLoading(): UiState {
        val title = getTitle()

        return UiState(
            title = title,
            toolbarMenuItems = listOf(),
            items = commonUiMapper.mapRowLoadings(LOADING_ITEMS),
            isSearch = false,
            actionButton = mapActionButton(inputData.actionButton, enabled = false),
        )
    }

    private fun mapError(): UiState {
        val title = getTitle()

        return UiState(
            title = title,
            toolbarMenuItems = listOf(),
            items = listOf(FullScreenStateItem(
                id = "error_item",
                image = ResourceImage(R.drawable.img_uikit_ghost),
                title = Text.Res(R.string.picker_loading_error),
                description = null,
                button = null,
            )),
                isSearch = false,
            actionButton = null,
        )
    }

    private fun mapNoModels(): Item =
        FullScreenStateItem(
            id = "empty_item",
            image = ResourceImage(R.drawable.img_uikit_ghost),
            title = Text.Res(R.string.picker_empty_list),
            description = null,
            button = null,
        )

    /**
     * Это когда весь список не пустой, но ничего не нашлось по поиску.
     */
    private fun mapNoModelsMatchingQuery(): Item =
        FullScreenStateItem(
            id = "empty_item",
            image = ResourceImage(R.drawable.img_uikit_empty_search),
            title = Text.Res(R.string.picker_empty_search),
            description = null,
            button = null,
        )

    private fun filterModels(
        models: List<Any>,
        searchState: SearchDomainState,
    ): List<Any> {
        // The query only filters while search is open; once search is closed every model is shown,
        // even if a query is still held.
        return if (searchState.opened && searchState.query.isNotEmpty()) {
            models.filter { interactor.filter(it, searchState.query) }
        } else {
            models
        }
    }

    /**
     * A title from inputData wins over the interactor's default title.
     */
    private fun getTitle(): Text =
        inputData.title ?: interactor.title

    /**
     * Returns null when inputData has no action button, so all three states show none; otherwise
     * only enabled changes between loading and content.
     */
    private fun mapActionButton(
        actionButton: ActionButton?,
        enabled: Boolean,
    ): UiState.Button? =
        actionButton?.let {
            UiState.Button(
                text = it.text,
                style = it.style,
                color = it.color,
                enabled = enabled,
            )
        }

    private companion object {
        const val LOADING_ITEMS = 10
    }
}
