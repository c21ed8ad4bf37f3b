/*
 * Feeds a picker screen with the languages taken from the chat message templates. observeModels
 * turns each emitted templates value into its language list sorted by title. The picker filters
 * that list with a case-insensitive match on the title, and mapModel renders each language as a
 * row with a check mark when it is selected. The language code serves as both the row id and the
 * selection key. A tapped row carries the full language in Parcel.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_template

import com.solvodex.client.R
import com.solvodex.client.base.Data
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplateLanguage
import com.solvodex.client.features.feature_picker.domain.PickerParcel
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractor
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.Text.Res
import kotlin.jvm.JvmInline
import kotlinx.coroutines.flow.Flow

class MessageTemplateLanguagePickerInteractor(
    private val conversationInteractor: ConversationInteractor
) : PickerScreenInteractor<MessageTemplateLanguage, Any> {
    override val title: Text
        get() = Res(R.string.chat_message_templates_select_language)

    override val searchHint: Text
        get() = Res(R.string.chat_message_templates_search_language)

    /**
     * input, count and index are not used. takeIf leaves endModel null for unselected languages,
     * so only selected rows show the check image.
     */
    override fun mapModel(
        model: MessageTemplateLanguage,
        input: Any?,
        count: Int,
        index: Int,
        selected: Set<String>
    ): Item = RowItem(
        id = model.code,
        text = Text.Raw(model.title),
        endModel = RowItem.EndModel.Image(
            image = ResourceImage(R.drawable.ic_uikit_one_check, R.color.colorPrimary),
            clickable = false
        ).takeIf { isSelected(model, selected) },
        showDivider = false,
        parcel = Parcel(language = model)
    )

    /**
     * input and selected do not affect the list. Every language from the templates is emitted, and
     * selection only changes how mapModel draws each row.
     */
    override fun observeModels(input: Any?, selected: Set<String>): Flow<Data<List<MessageTemplateLanguage>>> =
        conversationInteractor.observeMessageTemplates().mapDataFlow { templates ->
            templates.languages.sortedBy { it.title }
        }

    override fun filter(model: MessageTemplateLanguage, query: String): Boolean =
        model.title.contains(query, true)

    /**
     * Selection is compared by code, so two languages with the same code would both show as
     * selected.
     */
    override fun isSelected(model: MessageTemplateLanguage, selected: Set<String>): Boolean =
        model.code in selected

    @JvmInline
    value class Parcel(val language: MessageTemplateLanguage) : PickerParcel

    companion object {
        /**
         * String key exposed to callers; nothing inside this class reads it.
         */
        const val KEY = "MessageTemplateLanguagePickerInteractor"
    }
}
