/*
 * Holds the data types for an authentication screen: the parcelable input it is opened with, the
 * UI state variants it can show, the domain state behind them and the events sent through Parcel.
 * Every UiState variant shares the same back-button, title and description fields, so those can be
 * read without checking which variant is present.
 */
package com.solvodex.client.ui.auth.screen

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.v2.domain.model.AuthCaller
import com.solvodex.client.v2.domain.model.auth.AuthMethod
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

interface AuthScreenContract {
    @Parcelize
    data class InputData(
        val showBackButton: Boolean,
        val title: Text,
        val description: Text,
        val caller: AuthCaller,
    ) : IOData.Input

    /**
     * The four variants differ only in their extra content: nothing, a single button, a list of
     * items, or both, with a separator text and a second description.
     */
    sealed interface UiState : State.Ui {
        val showBackButton: Boolean
        val title: Text
        val description: Text

        data class Empty(
            override val showBackButton: Boolean,
            override val title: Text,
            override val description: Text,
        ) : UiState

        data class Local(
            override val showBackButton: Boolean,
            override val title: Text,
            override val description: Text,
            val button: ButtonModel,
        ) : UiState

        data class Others(
            override val showBackButton: Boolean,
            override val title: Text,
            override val description: Text,
            val items: List<Item>,
        ) : UiState

        data class LocalAndOthers(
            override val showBackButton: Boolean,
            override val title: Text,
            override val description: Text,
            val separatorText: Text,
            val otherDescription: Text,
            val items: List<Item>,
            val button: ButtonModel,
        ) : UiState
    }

    /**
     * Keeps input validity and the auth methods, wrapped in Data, apart from the display-only
     * UiState.
     */
    data class DomainState(
        val inputValid: Boolean,
        val authMethods: Data<List<AuthMethod>>,
    ) : State.Domain

    sealed interface Parcel {
        /**
         * The event carries only the chosen Auth0 method.
         */
        @JvmInline
        value class StartAuth0(
            val authMethod: AuthMethod.Auth0,
        ) : Parcel

        /**
         * A click carries no data, so a single object is enough.
         */
        data object ButtonClicked : Parcel
    }
}
