/*
 * One switcher option; its id is compared against SwitcherModel.selectedId.
 */
package com.solvodex.client.uikit.switcher

import com.solvodex.client.uikit.Text

data class SwitcherItem(
    val id: String,
    val text: Text,
    val parcel: Any
)
