/*
 * Defines the image list items, whose three variants share one shape and differ only in whether
 * the overlay image and parcel must be passed. Each variant is keyed by its id. The change payload
 * reports which of the three drawn fields differ between two items. Touch and overlay-click events
 * leave as ItemEvent values.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.uikit.Image

sealed class ImageItem : Item {
    abstract val image: Image
    abstract val overlayImage: Image?
    abstract val caption: String?
    abstract val parcel: Parcel?

    data class Parcel(
        val id: Any,
        val value: Any?,
    )

    object ImageTouched : ItemEvent

    /**
     * Carries the clicked item's parcel as it is, null included.
     */
    data class OverlayImageClicked(val parcel: Parcel?) : ItemEvent

    data class Simple(
        val id: Any,
        override val image: Image,
        override val overlayImage: Image? = null,
        override val caption: String? = null,
        override val parcel: Parcel? = null,
    ) : ImageItem() {
        override val uniqueProperty: Any get() = id
    }

    data class Route(
        val id: Any,
        override val image: Image,
        override val overlayImage: Image? = null,
        override val caption: String? = null,
        override val parcel: Parcel? = null,
    ) : ImageItem() {
        override val uniqueProperty: Any get() = id
    }

    /**
     * overlayImage and parcel have no defaults here, so callers must pass them, though both still
     * accept null.
     */
    data class Overlay(
        val id: Any,
        override val image: Image,
        override val overlayImage: Image?,
        override val caption: String? = null,
        override val parcel: Parcel?,
    ) : ImageItem() {
        override val uniqueProperty: Any get() = id
    }

    data class Payload(
        val imageChanged: Boolean, val overlayImageChanged: Boolean, val captionChanged: Boolean
    )

    /**
     * Any two ImageItem variants are compared, Simple against Route included; parcel and id are
     * not checked, so equal image and caption with a new overlay give Payload(false, true, false).
     */
    override fun getChangePayload(other: Item): Any? {
        return if (other is ImageItem) {
            Payload(
                imageChanged = image != other.image,
                overlayImageChanged = overlayImage != other.overlayImage,
                captionChanged = caption != other.caption
            )
        } else {
            // Items of other types get Item's own default payload.
            super.getChangePayload(other)
        }
    }
}
