/*
 * Declares the data a picker screen exchanges: parcelable input naming an interactor key with an
 * optional title, preselected id and action button; a domain state holding models, selected ids
 * and search state; a UI state of title, menu items, items and an optional button; and the outputs
 * and parcels it emits. The input and action button are Parcelable so they can be stored in a
 * bundle, while the state and output types are plain data classes.
 */
package com.solvodex.client.features.feature_picker.ui

import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_picker.domain.PickerParcel
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.UiKitButton
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

sealed interface PickerScreenContract {
    @Parcelize
    data class ActionButton(
        val text: Text,
        val style: UiKitButton.Style,
        val color: UiKitButton.Color,
        val parcel: Parcelable? = null
    ) : Parcelable

    /**
     * interactorKey is the only required field, and selectedModelId holds at most one id even
     * though DomainState tracks a set of them.
     */
    @Parcelize
    data class InputData(
        val interactorKey: String,
        val interactorInput: Parcelable? = null,
        val title: Text? = null,
        val selectedModelId: String? = null,
        val actionButton: ActionButton? = null
    ) : IOData.Input

    data class UiState(
        val title: Text,
        val toolbarMenuItems: List<MenuItem>,
        val items: List<Item>,
        val isSearch: Boolean,
        val actionButton: Button? = null
    ) : State.Ui {

        /**
         * Unlike ActionButton, this carries an enabled flag and no parcel.
         */
        data class Button(
            val text: Text,
            val style: UiKitButton.Style,
            val color: UiKitButton.Color,
            val enabled: Boolean
        )
    }

    /**
     * The models are typed Any, so the list is not limited to one model type.
     */
    data class DomainState(
        val models: Data<List<Any>>,
        val selectedModelIds: Set<String>,
        val searchState: SearchDomainState
    ) : State.Domain

    sealed interface Output {
        /**
         * Parcel may carry null, while PickerResult always carries a non-null PickerParcel.
         */
        data class Parcel(val parcel: Parcelable?) : Output

        data class PickerResult(val parcel: PickerParcel) : Output
    }

    sealed interface Parcel {
        data object Search : Parcel
        /**
         * ButtonClick wraps only its nullable parcel, and Search carries no data at all.
         */
        @JvmInline
        value class ButtonClick(val parcel: Parcelable?) : Parcel
    }
}
