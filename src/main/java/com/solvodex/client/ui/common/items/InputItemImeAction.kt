/*
 * Maps the item's two IME actions to the matching Android EditorInfo constants for an input field.
 */
package com.solvodex.client.ui.common.items

import android.view.inputmethod.EditorInfo

enum class InputItemImeAction {
    NEXT,
    DONE;

    fun toAndroidValue(): Int {
        return when(this) {
            NEXT -> EditorInfo.IME_ACTION_NEXT
            DONE -> EditorInfo.IME_ACTION_DONE
        }
    }
}
