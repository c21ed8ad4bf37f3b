/*
 * Converts the gallery domain state into UI state: the title and control flag pass straight
 * through, the menu is always empty, and the images become sorted grid items plus the position of
 * the selected one. mapImages sorts the list, finds the selected position and builds one overlay
 * item per sorted image.
 */
package com.solvodex.client.ui.gallery.gallery_grid

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.toUiKitImageWithDefaultConfig
import com.solvodex.client.v2.domain.model.GalleryImage

class GalleryGridScreenStateMapper :
    ScreenStateMapper<GalleryScreenContract.DomainState, GalleryScreenContract.UiState> {

    override fun mapState(domain: GalleryScreenContract.DomainState): GalleryScreenContract.UiState {
        val (currentIndex, galleryItems) = mapImages(
            selectedImage = domain.selectedImage,
            images = domain.images,
            online = domain.isOnline,
            sortOrder = domain.sortOrder
        )

        return GalleryScreenContract.UiState(
            title = domain.title,
            controlVisible = domain.controlVisible,
            currentIndex = currentIndex,
            items = galleryItems,
            menu = emptyList()
        )
    }

    private fun mapImages(
        selectedImage: GalleryImage?,
        images: List<GalleryImage>,
        online: Boolean,
        sortOrder: GalleryScreenContract.SortOrder
    ): Pair<Int?, List<Item>> {
        // Items are ordered by sequence in the requested order, as the full-screen gallery orders
        // them, so currentIndex refers to this sorted order and a tapped image opens at its place.
        val sortedImages = when (sortOrder) {
            // Example: sequences 3, 1, 2 sort ascending to 1, 2, 3 and descending to 3, 2, 1, so a
            // selected image with sequence 3 gets index 2 or 0. The sort is stable, so equal
            // sequences keep their input order.
            GalleryScreenContract.SortOrder.ASC -> images.sortedBy { it.sequence }
            GalleryScreenContract.SortOrder.DESC -> images.sortedByDescending { it.sequence }
        }
        // -1 when the selected image is absent from the list
        val currentIndex = sortedImages.indexOfFirst { selectedImage != null && it.id == selectedImage.id }
        return currentIndex to sortedImages.map { img ->
            ImageItem.Overlay(
                id = img.id,
                image = when (img) {
                    is GalleryImage.RawImage -> img.image
                    is GalleryImage.ImageWrapper -> img.image.toUiKitImageWithDefaultConfig()
                },
                overlayImage = if (img is GalleryImage.ImageWrapper && img.hasVideo && online)
                    ResourceImage(R.drawable.ic_uikit_play)
                else
                    null,
                parcel = ImageItem.Parcel(img, img)
            )
        }
    }
}
