/*
 * Defines the data a gallery screen works with. InputData is the parcelable input, DomainState is
 * the working state (it adds connectivity and scroll tracking), and UiState is what the view draws
 * as items and a toolbar menu. Menu names toolbar actions.
 */
package com.solvodex.client.ui.gallery

import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.GalleryImage
import kotlinx.parcelize.Parcelize

interface GalleryScreenContract {

    enum class SortOrder {
        ASC, DESC
    }

    /**
     * With these defaults, a caller that passes only a title, images and a selection gets
     * ascending order, visible controls and no save menu.
     */
    @Parcelize
    data class InputData(
        val title: String,
        val images: List<GalleryImage>,
        val selectedImage: GalleryImage?,
        val sortOrder: SortOrder = SortOrder.ASC,
        val showControl: Boolean = true,
        val showSaveMenu: Boolean = false
    ) : IOData.Input

    /**
     * A fresh state has no scroll index and is marked as not yet scrolled to it, unless these are
     * set.
     */
    data class DomainState(
        val title: String,
        val controlVisible: Boolean,
        val images: List<GalleryImage>,
        val selectedImage: GalleryImage?,
        val isOnline: Boolean,
        val sortOrder: SortOrder,
        val showSaveMenu: Boolean,
        val currentScrollIndex: Int? = null,
        val scrolledToCurrentIndex: Boolean = false
    ) : State.Domain

    data class UiState(
        val title: String,
        val controlVisible: Boolean,
        val currentIndex: Int?,
        val items: List<Item>,
        val menu: List<MenuItem>
    ) : State.Ui

    interface Menu {
        object Save: com.solvodex.client.ui.gallery.GalleryScreenContract.Menu
    }
}
