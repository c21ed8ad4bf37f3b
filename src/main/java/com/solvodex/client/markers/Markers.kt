/*
 * Describes one map update: the markers to show, optional bounds to fit and to animate to, an
 * includeUserLocation flag, and an optional zoom animation.
 */
package com.solvodex.client.markers

data class Markers(
    val markers: List<Marker>,
    val mapBounds: List<Coordinates>?,
    val animateBounds: List<Coordinates>?,
    val includeUserLocation: Boolean,
    val animate: Boolean,
    val animation: Animation?
) {

    sealed class Animation {
        data class Zoom(val value: Float) : Animation()
    }

    companion object {
        /**
         * Z-index values rise by one per layer, so activity clusters sit above selected activities
         * and every other marker.
         */
        const val MARKER_DEFAULT_Z_INDEX = 1f
        const val MARKER_USER_NOT_ACTIVE_Z_INDEX = 2f
        const val MARKER_GUIDE_NOT_ACTIVE_Z_INDEX = 3f
        const val MARKER_USER_Z_INDEX = 4f
        const val MARKER_GUIDE_Z_INDEX = 5f
        const val MARKER_ACTIVITY_Z_INDEX = 6f
        const val MARKER_ACTIVITY_SELECTED_Z_INDEX = 7f
        const val MARKER_ACTIVITY_CLUSTER_Z_INDEX = 8f

        val EMPTY = Markers(emptyList(), null, null, false, false, null)
    }
}
