/*
 * Immutable text and enabled flag, applied together by UiKitButton.setModelAndVisibility.
 */
package com.solvodex.client.uikit.button

import com.solvodex.client.uikit.Text

data class ButtonModel(val text: Text, val enabled: Boolean)
