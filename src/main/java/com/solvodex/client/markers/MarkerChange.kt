/*
 * Holds one marker's old and new state as a single pair.
 */
package com.solvodex.client.markers

data class MarkerChange(val old: Marker, val new: Marker)
