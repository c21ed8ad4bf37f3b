/*
 * Events for a tab being selected, reselected or unselected, each with its position.
 */
package com.solvodex.client.uikit

sealed class TabEvent {

    data class Selected(val id: Any, val position: Int, val parcel: Any?) : TabEvent()

    data class Reselected(val tag: Any, val position: Int) : TabEvent()

    data class Unselected(val tag: Any, val position: Int) : TabEvent()
}
