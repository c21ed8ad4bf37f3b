/*
 * Declares the types for an emoji picker screen: input data to open it, domain state holding
 * emojis, selection and search, UI state for display, parcel messages, and an output carrying an
 * emoji with a message index.
 */
package com.solvodex.client.features.feature_emoji_picker.ui

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiModel
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

interface EmojiScreenContract {

    sealed interface Parcel {

        data object Search : Parcel

        /**
         * A one-field value class; when passed as a Parcel it is boxed.
         */
        @JvmInline
        value class EmojiClick(val emoji: Emoji) : Parcel
    }

    data class UiState(
            val title: Text,
            val menuItems: List<MenuItem>,
            val items: List<Item>,
            val openSearch: Boolean,
    ) : State.Ui

    /**
     * selectedEmojis is a Set, so an emoji can be selected at most once.
     */
    data class DomainState(
            val emojis: Data<List<EmojiModel>>,
            val selectedEmojis: Set<Emoji>,
            val searchState: SearchDomainState,
    ) : State.Domain

    @Parcelize
    data class InputData(
            val title: Text,
            val selectedEmojis: Set<Emoji>,
            val messageIndex: Long
    ) : IOData.Input

    sealed interface Output {
        data class EmojiSelected(val messageIndex: Long, val emoji: Emoji) : Output
    }
}
