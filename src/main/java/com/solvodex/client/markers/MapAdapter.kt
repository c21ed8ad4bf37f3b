/*
 * Declares what a map view must support: padding, markers, KML layers from files, showing the
 * user's location, camera moves to bounds and unbinding.
 */
package com.solvodex.client.markers

import java.io.File

interface MapAdapter {
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun setMarkers(markers: Markers)
    fun setKmlLayers(files: List<File>)
    fun showLocation(show: Boolean)
    fun animateCamera(
        bounds: List<Coordinates>?,
        includeUserLocation: Boolean,
        animate: Boolean = true,
        animation: Markers.Animation?,
        onComplete: () -> Unit,
    )

    fun animateLastBounds()
    fun onUnBind()
}
