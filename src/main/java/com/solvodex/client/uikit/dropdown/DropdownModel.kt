/*
 * Holds the display state for DropdownView: an optional hint placed inside or outside the field,
 * the value text, and a regular or error look.
 */
package com.solvodex.client.uikit.dropdown

import com.solvodex.client.uikit.Text

data class DropdownModel(
    val hint: Hint?,
    val value: Text,
    val state: State,
) {
    sealed interface Hint {
        val text: Text

        @JvmInline
        value class Inner(override val text: Text) : Hint

        @JvmInline
        value class Outer(override val text: Text) : Hint
    }

    enum class State {
        REGULAR,
        ERROR,
    }
}
