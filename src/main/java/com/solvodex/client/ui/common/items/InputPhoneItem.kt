/*
 * Describes one phone-number input row for an item list. Its identity comes from id alone, while
 * getChangePayload compares two rows field by field so that only what changed needs redrawing. The
 * nested events carry the row id back when the text changes or the country code is tapped.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Text

data class InputPhoneItem(
    val id: Any,
    val countryCode: String,
    val phoneCode: String,
    val phoneNumber: String,
    val hint: Text,
    val placeholderText: Text? = null,
    val enabled: Boolean = true,
    val imeAction: InputItemImeAction
) : Item {
    /**
     * Only id is returned, so two rows with the same id but different numbers or codes share this
     * value.
     */
    override val uniqueProperty: Any get() = id
    /**
     * Plain strings are wrapped in Text.Raw, and a null placeholder stays null.
     */
    @Deprecated("Use constructor with Text")
    constructor(
        id: Any,
        countryCode: String,
        phoneCode: String,
        phoneNumber: String,
        hint: String,
        placeholderText: String? = null,
        enabled: Boolean = true,
        imeAction: InputItemImeAction
    ) : this(
        id = id,
        countryCode = countryCode,
        phoneCode = phoneCode,
        phoneNumber = phoneNumber,
        hint = Text.Raw(hint),
        placeholderText = placeholderText?.let(Text::Raw),
        enabled = enabled,
        imeAction = imeAction
    )

    /**
     * Each flag is true when that field differs between the two rows; id is not compared.
     */
    data class Payload(
        val countryCodeChanged: Boolean,
        val phoneCodeChanged: Boolean,
        val phoneNumberChanged: Boolean,
        val hintChanged: Boolean,
        val placeholderTextChanged: Boolean,
        val enabledChanged: Boolean,
        val imeActionChanged: Boolean
    )

    override fun getChangePayload(other: Item): Any? {
        // If only the number changes, for example from 555 to 5551, the Payload has
        // phoneNumberChanged true and every other flag false.
        return if (other is InputPhoneItem) {
            Payload(
                countryCodeChanged = countryCode != other.countryCode,
                phoneCodeChanged = phoneCode != other.phoneCode,
                phoneNumberChanged = phoneNumber != other.phoneNumber,
                hintChanged = hint != other.hint,
                placeholderTextChanged = placeholderText != other.placeholderText,
                enabledChanged = enabled != other.enabled,
                imeActionChanged = imeAction != other.imeAction
            )
        } else {
            // Any other kind of Item gets the default from Item.
            super.getChangePayload(other)
        }
    }

    data class InputChanged(
        val id: Any,
        val text: String
    ) : ItemEvent

    data class CountryCodeClicked(
        val id: Any,
        val code: String
    ) : ItemEvent
}
