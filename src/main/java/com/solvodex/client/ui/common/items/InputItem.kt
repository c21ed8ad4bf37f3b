/*
 * Models a text input entry in a list: its current text, hint, optional placeholder, enabled
 * state, keyboard type, IME action and sizing, keyed by id. Comparing it with another InputItem
 * gives a Payload with one flag per property, and InputChanged carries edited text together with
 * the item's id.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Text

data class InputItem(
    val id: Any,
    val text: String,
    val hint: Text,
    val placeholderText: Text? = null,
    val enabled: Boolean = true,
    val inputType: InputType,
    val imeAction: InputItemImeAction,
    val height: Height = Height.WrapContent,
    val minHeight: Height = Height.WrapContent,
) : Item {
    /**
     * Only id is exposed as the unique property; every other field is compared through the change
     * payload.
     */
    override val uniqueProperty: Any get() = id

    sealed interface Height {
        data object WrapContent : Height
        @JvmInline value class DimenRes(val value: Int) : Height
    }

    /**
     * Wraps the plain strings in Text.Raw, and height and minHeight always take their WrapContent
     * defaults here.
     */
    @Deprecated("Use constructor with Text")
    constructor(
        id: Any,
        text: String,
        hint: String,
        placeholderText: String? = null,
        enabled: Boolean = true,
        inputType: InputType,
        imeAction: InputItemImeAction,
    ) : this(
        id = id,
        text = text,
        hint = Text.Raw(hint),
        placeholderText = placeholderText?.let { Text.Raw(it) },
        enabled = enabled,
        inputType = inputType,
        imeAction = imeAction,
    )

    data class Payload(
        val textChanged: Boolean,
        val hintChanged: Boolean,
        val placeholderTextChanged: Boolean,
        val enabledChanged: Boolean,
        val inputTypeChanged: Boolean,
        val imeActionChanged: Boolean,
        val heightChanged: Boolean,
        val minHeightChanged: Boolean,
    )

    enum class InputType {
        TEXT,
        TEXT_MULTI_LINE,
        EMAIL,
        PHONE,
    }

    data class InputChanged(
        val id: Any,
        val text: String,
    ): ItemEvent

    /**
     * For example, if only text and enabled differ, textChanged and enabledChanged are true and
     * the other six flags are false; id itself is not compared.
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is InputItem) {
            Payload(
                textChanged = text != other.text,
                hintChanged = hint != other.hint,
                placeholderTextChanged = placeholderText != other.placeholderText,
                enabledChanged = enabled != other.enabled,
                inputTypeChanged = inputType != other.inputType,
                imeActionChanged = imeAction != other.imeAction,
                heightChanged = height != other.height,
                minHeightChanged = minHeight != other.minHeight,
            )
        } else {
            super.getChangePayload(other)
        }
    }
}
