/*
 * Holds two options plus the id of the one initially selected.
 */
package com.solvodex.client.uikit.switcher

data class SwitcherModel(
    val left: SwitcherItem,
    val right: SwitcherItem,
    val selectedId: String
)
