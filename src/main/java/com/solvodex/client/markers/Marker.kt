/*
 * Models one marker for a Google Maps cluster layer. As a ClusterItem, it gives the clustering
 * library its position from coordinates and its z-index, and it has no title or snippet. Pin sets
 * how the marker is drawn: a numbered icon with style and size resources, or Legacy. Info holds
 * optional content: a plain title, or a role and status block.
 */
package com.solvodex.client.markers

import androidx.annotation.ColorRes
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class Marker(
    val id: Any,
    val text: String,
    val zIndex: Float,
    val coordinates: Coordinates,
    val type: Type,
    val pin: Pin,
    val clusterPins: Map<Int, Pin>,
    val info: Info?,
    val showInfo: Boolean = false
) : ClusterItem {

    /**
     * Only ACTIVITY markers report true.
     */
    val includeToCluster: Boolean get() = type == Type.ACTIVITY

    sealed class Pin {
        data class Number(
            val number: Int,
            val textStyleRes: Int,
            val pinIconRes: Int,
            val pinIconWidth: Int,
            val pinIconHeight: Int
        ) : Pin()
        object Legacy : Pin()
    }

    sealed class Info {
        data class Title(
            val value: String
        ) : Info()

        data class Complex(
            val role: String,
            @ColorRes val roleColorRes: Int,
            val status: String,
            val name: String?,
            val permissionStatus: String?
        ) : Info()
    }

    enum class Type {
        SELF,
        GUIDE,
        GUIDE_NOT_ACTIVE,
        USER,
        USER_NOT_ACTIVE,
        ACTIVITY
    }

    // Falls back to the pin of the largest configured cluster size when no exact match exists.
    fun getClusterPin(clusterSize: Int): Pin? {
        // With keys 2, 5 and 10, size 5 gives the pin for 5 and size 7 gives the pin for 10. An
        // empty map yields null.
        return clusterPins[clusterSize] ?: clusterPins.keys.maxOrNull()?.let(clusterPins::get)
    }

    override fun getPosition(): LatLng = LatLng(coordinates.latitude, coordinates.longitude)

    override fun getZIndex(): Float? = zIndex

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null
}
