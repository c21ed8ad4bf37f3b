/*
 * Feeds a generic picker screen with message template topics and tells it how to show, search and
 * mark them. observeModels takes the topic list from the conversation interactor's template stream
 * and sorts it by title. filter matches topics by title for the search box. mapModel turns each
 * topic into a row, showing a check mark when isSelected finds the topic's id in the selected set.
 * Each row carries the topic in a Parcel, so a picked row gives back the full model.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_template

import com.solvodex.client.R
import com.solvodex.client.base.Data
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplateTopic
import com.solvodex.client.features.feature_picker.domain.PickerParcel
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractor
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text

import kotlinx.coroutines.flow.Flow

internal class MessageTemplateTopicPickerInteractor(
    private val conversationInteractor: ConversationInteractor,
) : PickerScreenInteractor<MessageTemplateTopic, Any> {

    companion object {
        const val KEY = "MessageTemplateTopicPickerInteractor"
    }

    override val title: Text get() = Text.Res(R.string.chat_message_templates_select_topic)

    override val searchHint: Text get() = Text.Res(R.string.chat_message_templates_search_topic)

    override fun mapModel(
        model: MessageTemplateTopic,
        input: Any?,
        count: Int,
        index: Int,
        selected: Set<String>
    ): Item {
        return RowItem(
            id = model.id,
            text = Text.Raw(model.title),
            endModel = when (isSelected(model, selected)) {
                // A selected row gets a non-clickable tinted check icon; any other row gets a null
                // end model and shows nothing at the end.
                true -> RowItem.EndModel.Image(
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_one_check,
                        tintColor = R.color.colorPrimary
                    ),
                    clickable = false,
                )
                else -> null
            },
            showDivider = false,
            parcel = Parcel(model)
        )
    }

    override fun observeModels(input: Any?, selected: Set<String>): Flow<Data<List<MessageTemplateTopic>>> {
        // mapDataFlow changes only the list inside each Data emission; input and selected are
        // ignored, and sortedBy on String is case-sensitive, so "Zoo" sorts before "apple".
        return conversationInteractor.observeMessageTemplates().mapDataFlow {
            it.topics.sortedBy { topic -> topic.title }
        }
    }

    override fun filter(model: MessageTemplateTopic, query: String): Boolean {
        // An empty query matches every topic, because any string contains the empty string.
        return model.title.contains(query, ignoreCase = true)
    }

    override fun isSelected(model: MessageTemplateTopic, selected: Set<String>): Boolean {
        // The selected set holds ids as strings, so the id is converted first; a topic with id 42
        // matches the entry "42".
        return selected.contains(model.id.toString())
    }

    /**
     * Wraps the topic as a PickerParcel, so the picker can return the chosen model without knowing
     * its type.
     */
    @JvmInline internal value class Parcel(val topic: MessageTemplateTopic) : PickerParcel
}
