/*
 * Builds check-in UI models from domain objects: item dialogs for choosing a category's tag,
 * confirmation and warning dialogs with pluralised messages, a user avatar with a text-based
 * fallback, and the tag chips shown for a user. The class holds no fields, so each method works on
 * its arguments alone and calls may come in any order. Parcels supplied by the caller are placed
 * on rows and buttons as given.
 */
package com.solvodex.client.features.feature_check_in.ui.mapper

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_check_in.domain.model.CategorySelection
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.image.AvatarTextImage
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.uikit.toUiKitImageWithCircleConfig

class CheckInCommonMapperImpl : CheckInCommonMapper {

    override fun mapCategoryTags(category: CheckInTagCategory, parcel: (tag: CategorySelection?) -> Any): Dialog.Model {
        val items = mutableListOf<RowItem>()
        // Only optional categories get a clear row, and its parcel carries CategorySelection.None
        // so a previous pick can be removed. In a required category the user can only switch to
        // another tag.
        if (!category.isRequired()) {
            items.add(
                RowItem(
                    id = "clear",
                    text = Text.Res(R.string.check_in_label_clear),
                    showDivider = false,
                    parcel = parcel(CategorySelection.None(category.category.id))
                )
            )
        }
        // Tags are listed alphabetically by name, after the clear row when there is one. Each row
        // uses the tag's id, and its parcel wraps the tag together with its category id.
        items.addAll(
            category.tags
                .sortedBy { it.name }
                .map { tag ->
                    RowItem(
                        id = tag.id,
                        text = Text.Raw(tag.name),
                        showDivider = false,
                        parcel = parcel(CategorySelection.Tag(category.category.id, tag))
                    )
                }
        )
        return Dialog.Model.Items(
            null,
            items = items
        )
    }

    /**
     * count picks the plural form and is also shown in bold as the first argument. The second
     * argument lists each change on its own line.
     */
    override fun mapApplyTagsDialog(count: Int, changes: Map<Text, Text>, positiveButtonParcel: Any): Dialog.Model {
        return Dialog.Model.Simple(
            title = Text.Res(R.string.check_in_assign_tags_confirmation_dialog_title),
            message = Text.Plural(
                value = R.plurals.check_in_assign_tags_confirmation_dialog_message,
                quantity = count,
                args = listOf(
                    Text.Raw(
                        count.toString(),
                        style = Text.Style.Typeface.Bold
                    ),
                    Text.Composite(
                        values = (changes.map {
                            // Each map entry fills the placeholder string with its key, then its
                            // value. flatMapIndexed puts Text.NEW_LINE between entries but not
                            // before the first, so two changes give [change1, NEW_LINE, change2].
                            // An empty map gives an empty composite.
                            Text.Res(
                                R.string.check_in_assign_tags_confirmation_dialog_message_changed_placeholder,
                                listOf(
                                    it.key,
                                    it.value
                                )
                            )
                        }).flatMapIndexed { index, text -> if (index == 0) listOf(text) else listOf(Text.NEW_LINE, text) }
                    )
                )
            ),
            positiveButton = Dialog.Button(
                text = Text.Res(R.string.check_in_assign_tags_confirmation_dialog_update_tags),
                parcel = positiveButtonParcel
            ),
            negativeButton = Dialog.Button(
                text = Text.Res(R.string.check_in_assign_tags_confirmation_dialog_cancel),
            )
        )
    }

    /**
     * The plural form follows the number of missing categories. Their names are shown in bold and
     * joined with Text.COMMA, so three categories give A, COMMA, B, COMMA, C. The only button is
     * one with a null parcel.
     */
    override fun mapRequiredCategoriesNotSelected(categories: List<CheckInTagCategory>): Dialog.Model {
        return Dialog.Model.Simple(
            title = Text.Res(R.string.check_in_required_categories_dialog_title),
            message = Text.Plural(
                value = R.plurals.check_in_required_categories_dialog_message,
                quantity = categories.size,
                args = listOf(
                    Text.Composite(
                        values = (categories.map { category ->
                            Text.Raw(
                                value = category.category.name,
                                style = Text.Style.Typeface.Bold
                            )
                        }).flatMapIndexed { index, text -> if (index == 0) listOf(text) else listOf(Text.COMMA, text) }
                    )
                )
            ),
            positiveButton = Dialog.Button(
                text = Text.Res(R.string.check_in_required_categories_dialog_got_it),
                parcel = null
            )
        )
    }

    /**
     * This is a single-button dialog: the button's parcel and the negative button are both null.
     */
    override fun mapNoConnection(): Dialog.Model {
        return Dialog.Model.Simple(
            title = Text.Res(R.string.check_in_no_connection_for_check_in_title),
            message = Text.Res(R.string.check_in_no_connection_for_check_in_message),
            positiveButton = Dialog.Button(
                text = Text.Res(R.string.check_in_no_connection_for_check_in_action),
                parcel = null
            ),
            negativeButton = null
        )
    }

    override fun mapUserImage(user: CheckInUser): Image {
        // Uses the user's avatar with a circle config when one exists. Otherwise it falls back to
        // an AvatarTextImage built from the display name, with the email as its colour key.
        return user.user.avatar?.toUiKitImageWithCircleConfig() ?: AvatarTextImage(
            name = user.user.displayName,
            colorKey = user.user.email,
            size = AvatarTextImage.Size.REGULAR
        )
    }

    override fun mapUserTagsAndBookingNumbers(
        tagsIds: List<Long>,
        bookingNumbers: List<CheckInUser.SearchIndex>?,
        highlights: List<Text.Highlight>?,
        state: CheckInCompositeState.Active,
        ticketTypesText: String?
    ): List<TagItem>? {
        // Chips come in a fixed order: known tags, then booking numbers, then the ticket-types
        // chip. The same highlights apply to every chip's text, and an empty result is returned as
        // null.
        return buildList {
            // Tag ids are sorted by the state's sort order before lookup. Ids the state cannot
            // resolve are dropped by mapNotNull.
            tagsIds.sortedBy { state.getTagSortOrder(it) }
                .mapNotNull { state.getTagById(tagId = it) }
                .forEach {
                    add(
                        element = TagItem(
                            id = it.id,
                            value = Text.Raw(
                                value = it.name,
                                highlights = highlights,
                            ),
                            textStyle = TagItem.TextStyle.TAG,
                            background = R.drawable.bg_uikit_blue_tag
                        ),
                    )
                }
            // A null booking-number list adds nothing. Otherwise each entry becomes an uppercase
            // grey chip keyed by its search-index id.
            bookingNumbers?.map {
                TagItem(
                    id = it.id,
                    value = Text.Raw(
                        value = it.value,
                        style = Text.Style.Uppercase,
                        highlights = highlights,
                    ),
                    textStyle = TagItem.TextStyle.TAG,
                    background = R.drawable.bg_uikit_tag_grey_lighter
                )
            }?.let(this::addAll)
            // A null or empty text adds no chip. Otherwise the text itself serves as the chip id
            // and is shown uppercase in cyan.
            if (!ticketTypesText.isNullOrEmpty()) {
                add(
                    element = TagItem(
                        id = ticketTypesText,
                        value = Text.Raw(
                            value = ticketTypesText,
                            style = Text.Style.Composite(
                                Text.Style.Color.Res(R.color.cyan),
                                Text.Style.Uppercase
                            ),
                            highlights = highlights
                        ),
                        textStyle = TagItem.TextStyle.TAG,
                        background = R.drawable.bg_uikit_tag_cyan
                    ),
                )
            }
        }.takeIf { it.isNotEmpty() }
    }
}
