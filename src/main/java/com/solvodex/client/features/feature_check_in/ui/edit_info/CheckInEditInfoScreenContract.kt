/*
 * Defines the data a check-in screen uses to show or edit one piece of user info. It covers the
 * input that opens the screen, which kind of info is shown and its current value, and whether the
 * screen is in view or edit mode. The domain state keeps the starting input, the current input and
 * a validity flag, and the UI state holds what is drawn.
 */
package com.solvodex.client.features.feature_check_in.ui.edit_info

import android.os.Parcelable
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.v2.domain.model.PhoneModel
import kotlinx.parcelize.Parcelize

interface CheckInEditInfoScreenContract {

    @Parcelize
    data class InputData(
        val tourId: Long,
        val userId: Long,
        val image: Image,
        val title: Text,
        val infoType: InfoType,
        val mode: Mode,
    ) : IOData.Input

    sealed interface Mode : Parcelable {
        @Parcelize
        data object Edit : Mode

        @Parcelize
        data object View : Mode
    }

    /**
     * Email's value is non-null, but the phone and notes kinds may carry null, so code reading
     * value must handle null for those three.
     */
    sealed interface InfoType : Parcelable {
        val value: String?

        @JvmInline
        @Parcelize
        value class Email(override val value: String) : InfoType

        @JvmInline
        @Parcelize
        value class Phone(override val value: String?) : InfoType

        @JvmInline
        @Parcelize
        value class BookingNotes(override val value: String?) : InfoType

        @JvmInline
        @Parcelize
        value class CheckInNotes(override val value: String?) : InfoType
    }

    sealed interface InputValue {
        val rawValue: String

        @JvmInline
        value class Text(override val rawValue: String) : InputValue

        /**
         * Wraps a PhoneModel and exposes its value as rawValue, so phone and text entries can both
         * be read through the same string property.
         */
        @JvmInline
        value class Phone(val model: PhoneModel) : InputValue {
            override val rawValue: String
                get() = model.value
        }
    }

    data class UiState(
        val image: Image,
        val title: Text,
        val subTitle: Text,
        val items: List<Item>,
        val button: ButtonModel?,
    ) : State.Ui

    /**
     * Keeping initialValue beside input allows the edited value to be compared with the one the
     * screen started with.
     */
    data class DomainState(
        val userId: Long,
        val infoType: InfoType,
        val initialValue: InputValue,
        val input: InputValue,
        val isInputValid: Boolean,
    ) : State.Domain
}
