/*
 * Turns the gallery's domain state into its UI state. Images are sorted by sequence in the
 * requested direction and wrapped as image items. The selected image's position in that sorted
 * list is found. A save icon is added only when the domain state allows saving.
 */
package com.solvodex.client.ui.gallery.gallery_fullscreen

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract.DomainState
import com.solvodex.client.ui.gallery.GalleryScreenContract.Menu
import com.solvodex.client.ui.gallery.GalleryScreenContract.SortOrder
import com.solvodex.client.ui.gallery.GalleryScreenContract.UiState
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.toolbar.MenuItem.Colors
import com.solvodex.client.uikit.toolbar.MenuItem.Icon
import com.solvodex.client.uikit.toolbar.MenuItem.IconWithoutText
import com.solvodex.client.uikit.toolbar.MenuItem.Style
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.uikit.toUiKitImageWithConfig

class GalleryFullScreenStateMapper : ScreenStateMapper<DomainState, UiState> {

  override fun mapState(domain: DomainState): UiState {
    val (position, items) = mapImages(domain.selectedImage, domain.images, domain.sortOrder)
    return UiState(
      title = domain.title,
      controlVisible = domain.controlVisible,
      // The selected index is only reported until the pager has scrolled to it
      currentIndex = position.takeIf { !domain.scrolledToCurrentIndex },
      items = items,
      menu = mapMenu(domain)
    )
  }

  /**
   * Yields a single white download icon tagged Menu.Save, which the presenter matches on click, or
   * an empty list.
   */
  private fun mapMenu(domain: DomainState) = if (domain.showSaveMenu) {
    listOf(
      IconWithoutText(
        uniqueProperty = Menu.Save,
        icon = Icon(
          ResourceImage(R.drawable.ic_uikit_download, R.color.white),
          Colors(R.color.white, R.color.white)
        ),
        style = Style.WITHOUT_BACKGROUND,
      )
    )
  } else {
    listOf()
  }

  private fun mapImages(selectedImage: GalleryImage?, images: List<GalleryImage>, sortOrder: SortOrder): Pair<Int, List<Item>> {
    val sortedImages = when (sortOrder) {
      SortOrder.ASC -> images.sortedBy { it.sequence }
      SortOrder.DESC -> images.sortedByDescending { it.sequence }
    }

    // The position is taken after sorting: for sequences 3, 1, 2 sorted ascending, the image with
    // sequence 3 lands at index 2. If no image matches, the result is -1.
    val selectedIndex = sortedImages.indexOfFirst { (it.id == selectedImage?.id) }

    val items = sortedImages.mapIndexed { _, image ->
      ImageItem.Simple(
        id = image.id,
        image = when (image) {
          is GalleryImage.ImageWrapper -> image.image.toUiKitImageWithConfig(R.color.white, null)
          is GalleryImage.RawImage -> image.image
        },
        caption = image.caption
      )
    }
    return selectedIndex to items
  }
}
