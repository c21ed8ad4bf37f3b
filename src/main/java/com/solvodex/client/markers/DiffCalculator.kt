/*
 * Compares an id-keyed map of previous markers with a new marker list and reports the difference
 * through callbacks. All lists are built first. Then each non-empty list is passed once, in the
 * order added, removed, changed. An empty new list is reported through cleared alone.
 */
package com.solvodex.client.markers

import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.d

fun calculateDiff(
        original: Map<Any, Marker>,
        new: List<Marker>,
        added: (List<Marker>) -> Unit,
        removed: (List<Marker>) -> Unit,
        changed: (List<MarkerChange>) -> Unit,
        cleared: () -> Unit
) {
    when {
        // An empty original is checked first, so if both inputs are empty nothing is called, not
        // even cleared.
        original.isEmpty() -> {
            Logger.d("Diff", "added all markers")
            if (new.isNotEmpty()) {
                added(new)
            }
        }
        // Here cleared is called instead of removed, so removed never receives the old markers in
        // this case.
        new.isEmpty() -> {
            Logger.d("Diff", "cleared markers")
            cleared()
        }
        else -> {
            val addedList = mutableListOf<Marker>()
            val removedList = mutableListOf<Marker>()
            val changedList = mutableListOf<MarkerChange>()

            // With duplicate ids in new, the last marker stays in this map. Each copy is still
            // compared, so two new markers with an unknown id 7 are both reported as added.
            val newMarkers = mutableMapOf<Any, Marker>()
            new.forEach { marker ->
                newMarkers[marker.id] = marker

                val oldMarker = original[marker.id]
                when {
                    oldMarker == null -> {
                        Logger.d("Diff", "added $marker")
                        addedList.add(marker)
                    }
                    // Uses equals, so a marker whose id and value both match the old one triggers
                    // no callback.
                    oldMarker != marker -> {
                        Logger.d("Diff", "changed $marker")
                        changedList.add(MarkerChange(oldMarker, marker))
                    }
                }
            }

            // Original ids {1,2} and new ids {2,3} give added [3] and removed [1], and changed
            // holds 2 only if the two markers with id 2 are not equal.
            original.entries.forEach { id2Marker ->
                newMarkers[id2Marker.key] ?: kotlin.run {
                    Logger.d("Diff", "removed ${id2Marker.value}")
                    removedList.add(checkNotNull(id2Marker.value))
                }
            }

            if (addedList.isNotEmpty()) {
                added(addedList)
            }
            if (removedList.isNotEmpty()) {
                removed(removedList)
            }
            if (changedList.isNotEmpty()) {
                changed(changedList)
            }
        }
    }
}
