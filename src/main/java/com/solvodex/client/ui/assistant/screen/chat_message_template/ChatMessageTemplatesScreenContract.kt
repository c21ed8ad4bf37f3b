/*
 * Defines the data shapes for a screen of chat message templates tied to one tour. It holds a
 * parcelable input carrying the tour id, a domain state with the loaded templates plus topic,
 * language and search selections, a UI state of title, menu, items and dropdown entries, and an
 * output carrying one chosen template.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_template

import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.Optional
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplate
import com.solvodex.client.features.feature_chat.domain.model.MessageTemplates
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlinx.parcelize.Parcelize

interface ChatMessageTemplatesScreenContract {

    @Parcelize
    data class InputData(
        val tourId: Long
    ) : IOData.Input, Parcelable

    data class UiState(
        val title: Text,
        val menu: List<MenuItem>,
        val items: List<Item>,
        val bottomItems: List<DropdownItem>,
    ) : State.Ui

    /**
     * Each selection nests Optional inside Data, so having no topic or language chosen is a value
     * of its own, separate from what Data itself carries.
     */
    data class DomainState(
        val templates: Data<MessageTemplates>,
        val topicSelection: Data<Optional<Long>>,
        val languageSelection: Data<Optional<String>>,
        val searchState: SearchDomainState
    ) : State.Domain

    data class Output(val template: MessageTemplate)

    sealed interface Parcel {

        /**
         * As an inline value class, Template wraps exactly one MessageTemplate. Unlike ClearTopic
         * and ClearLanguage, it is not Parcelable.
         */
        @JvmInline
        value class Template(val template: MessageTemplate) : Parcel

        data object Search : Parcel

        data object Topic : Parcel

        data object Language : Parcel

        @Parcelize
        data object ClearTopic : Parcel, Parcelable

        @Parcelize
        data object ClearLanguage : Parcel, Parcelable
    }
}
