/*
 * Turns the chat message templates screen's domain state into the state the screen shows. mapState
 * merges the templates, topic selection and language selection with mergeContent, then maps the
 * result as content, loading or error. In the content case, mapContent filters the templates by
 * search query, topic and language, sorts them by title, and builds one two-line row per template,
 * or an empty-state item instead. Topic and language dropdowns go into bottomItems only when
 * templates exist. Loading and error keep the same title but show no menu and no dropdowns.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_template

import com.solvodex.client.R
import com.solvodex.client.base.Optional
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplate
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.items.Item
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.DomainState
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.Parcel
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract.UiState
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.Text.Companion.DASH_2
import com.solvodex.client.uikit.Text.Raw
import com.solvodex.client.uikit.Text.Res
import com.solvodex.client.uikit.dropdown.DropdownModel
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.text.MaxLines
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon

class ChatMessageTemplatesScreenMapper(
    private val commonUiMapper: CommonUiMapper
) : ScreenStateMapper<DomainState, UiState> {
    /**
     * searchState is read straight from domain rather than merged, so the query never decides
     * whether the screen is loading or in error; it only changes which rows are built from already
     * loaded content.
     */
    override fun mapState(domain: DomainState): UiState = mergeContent(
        domain.templates,
        domain.topicSelection,
        domain.languageSelection
    ).mapStates(
        mapContent = { (templates, topicSelection, languageSelection) ->
            mapContent(
                templates = templates,
                topicSelection = topicSelection,
                languageSelection = languageSelection,
                searchState = domain.searchState
            )
        },
        mapLoading = {
            mapLoading()
        },
        mapError = {
            mapError()
        }
    )

    private fun mapContent(
        templates: MessageTemplates,
        topicSelection: Optional<Long>,
        languageSelection: Optional<String>,
        searchState: SearchDomainState
    ): UiState {
        val contentItems = mutableListOf<Item>()
        // Two different empty states exist here. If there are no templates at all, the screen
        // shows the ghost image. If templates exist but none pass the filters, it shows the
        // empty-search image.
        if (templates.values.isEmpty()) {
            contentItems.add(mapNoTemplates())
        } else {
            // Sorting happens after filtering. sortedBy is stable, so templates with equal titles
            // keep their order from templates.values.
            val sorted = filterTemplates(
                templates = templates.values,
                topicSelection = topicSelection,
                languageSelection = languageSelection,
                searchState = searchState
            ).sortedBy { it.title }
            if (sorted.isEmpty()) {
                contentItems.add(mapNoTemplatesMatchingQuery())
            } else {
                // Each row uses the template id as its item id. The title line holds two tags: the
                // title and the uppercased language code. The text is cut to two lines, and
                // Parcel.Template hands the whole template back when the row is clicked.
                sorted.forEach { template ->
                    contentItems.add(
                        RowTwoLinesItem(
                            template.id,
                            null,
                            title = RowTwoLinesItem.TitleModel.Tags(
                                tags = listOf(
                                    TagItem(
                                        id = "title",
                                        value = Text.Raw(template.title),
                                        background = R.drawable.bg_uikit_tag_transparent,
                                        textStyle = TagItem.TextStyle.TITLE
                                    ),
                                    TagItem(
                                        id = "language",
                                        value = Text.Raw(template.languageCode, style = Text.Style.Uppercase),
                                        background = R.drawable.bg_uikit_tag_grey_lighter,
                                        textStyle = TagItem.TextStyle.TAG
                                    )
                                )
                            ),
                            text = RowTwoLinesItem.TextModel(
                                value = Text.Raw(template.text),
                                maxLines = MaxLines.Limited(2)
                            ),
                            showDivider = false,
                            parcel = Parcel.Template(template = template)
                        )
                    )
                }
            }
        }

        val dropdowns = mutableListOf<DropdownItem>()
        // Only the unfiltered list is checked, so the dropdowns stay visible when the current
        // filters leave no rows. That lets the user change a selection that matched nothing.
        if (templates.values.isNotEmpty()) {
            dropdowns.add(
                DropdownItem(
                    id = "topic",
                    model = DropdownModel(
                        hint = DropdownModel.Hint.Inner(
                            text = Res(R.string.chat_message_templates_topic)
                        ),
                        value = if (!topicSelection.isEmpty()) {
                            // The selected id is looked up in templates.topics. If no topic has
                            // that id, the dropdown shows DASH_2, the same as when nothing is
                            // selected.
                            templates.topics.firstOrNull { it.id == topicSelection.get() }
                                ?.title
                                ?.let { Raw(it) }
                                ?: DASH_2
                        } else DASH_2,
                        state = DropdownModel.State.REGULAR
                    ),
                    parcel = Parcel.Topic
                )
            )
            dropdowns.add(
                DropdownItem(
                    id = "language",
                    model = DropdownModel(
                        hint = DropdownModel.Hint.Inner(
                            text = Res(R.string.chat_message_templates_language)
                        ),
                        value = if (!languageSelection.isEmpty()) {
                            // Languages are matched by code, not id, and the dropdown shows the
                            // language's title rather than the code. For example, a selection of
                            // "en" shows the title of the language whose code is "en".
                            templates.languages.firstOrNull { it.code == languageSelection.get() }
                                ?.title
                                ?.let { Raw(it) }
                                ?: DASH_2
                        } else DASH_2,
                        state = DropdownModel.State.REGULAR
                    ),
                    parcel = Parcel.Language
                )
            )
        }

        // Only the content state has the search icon; loading and error both pass an empty menu.
        return UiState(
            title = Res(R.string.chat_message_templates_title),
            menu = listOf(
                createMenuIcon(
                    id = "search",
                    drawableRes = R.drawable.ic_uikit_search,
                    style = MenuItem.Style.WITHOUT_BACKGROUND,
                    parcel = Parcel.Search
                )
            ),
            items = contentItems,
            bottomItems = dropdowns
        )
    }

    /**
     * Shows LOADING_ITEMS placeholder rows built by commonUiMapper, so the list keeps roughly its
     * shape while templates load.
     */
    private fun mapLoading() = UiState(
        title = Res(R.string.chat_message_templates_title),
        menu = emptyList(),
        items = commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS),
        bottomItems = emptyList()
    )

    /**
     * The error item has no button, so this mapper offers no retry action.
     */
    private fun mapError() = UiState(
        title = Res(R.string.chat_message_templates_title),
        menu = emptyList(),
        items = listOf(
            FullScreenStateItem(
                id = "error_item",
                image = ResourceImage(R.drawable.img_uikit_ghost),
                description = Res(R.string.chat_message_templates_error),
                button = null
            )
        ),
        bottomItems = emptyList()
    )

    /**
     * Both empty-state items share the id "empty_item". That does not clash, because mapContent
     * adds at most one of them.
     */
    private fun mapNoTemplates() = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_ghost),
        description = Res(R.string.chat_message_templates_empty_list),
        button = null
    )

    private fun mapNoTemplatesMatchingQuery() = FullScreenStateItem(
        id = "empty_item",
        image = ResourceImage(R.drawable.img_uikit_empty_search),
        description = Res(R.string.chat_message_templates_empty_search),
        button = null
    )

    /**
     * The text query applies only while search is open and the query is non-empty; a closed search
     * ignores any leftover query. Matching is case-insensitive on the title or the text, so
     * "hello" matches the title "Hello there". Topic and language filters then apply in both
     * branches.
     */
    private fun filterTemplates(
        templates: List<MessageTemplate>,
        topicSelection: Optional<Long>,
        languageSelection: Optional<String>,
        searchState: SearchDomainState
    ): List<MessageTemplate> = if (searchState.opened && searchState.query.isNotEmpty()) {
        val query = searchState.query
        filterTemplatesBySelection(
            templates = templates.filter { it.title.contains(query, true) || it.text.contains(query, true) },
            topicSelection = topicSelection,
            languageSelection = languageSelection
        )
    } else {
        filterTemplatesBySelection(
            templates = templates,
            topicSelection = topicSelection,
            languageSelection = languageSelection
        )
    }

    /**
     * An empty Optional turns off that filter; otherwise both conditions must hold. With topic 5
     * and language "en", a template stays only if its topicId is 5 and its languageCode equals
     * "en" exactly, so the code comparison is case-sensitive.
     */
    private fun filterTemplatesBySelection(
        templates: List<MessageTemplate>,
        topicSelection: Optional<Long>,
        languageSelection: Optional<String>
    ): List<MessageTemplate> = templates.filter {
        (topicSelection.isEmpty() || it.topicId == topicSelection.get()) &&
            (languageSelection.isEmpty() || languageSelection.get() == it.languageCode)
    }

    private companion object {
        /**
         * Number of placeholder rows shown by mapLoading.
         */
        const val LOADING_ITEMS = 10
    }
}
