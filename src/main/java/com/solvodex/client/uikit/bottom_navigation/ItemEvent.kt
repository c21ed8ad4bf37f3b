/*
 * Events for a bottom navigation item that is newly selected or tapped again.
 */
package com.solvodex.client.uikit.bottom_navigation

sealed class ItemEvent {
    data class Selected(val id: Any) : ItemEvent()
    data class Reselected(val id: Any) : ItemEvent()
}
