/*
 * Hosts the gallery grid: a list screen that lays images out in two columns, binds its toolbar and
 * scroll position to the presentation model, and renders only overlay image items. The base class
 * calls the overridden hooks: createLayoutManager and createItemsAdapter set up the list, create
 * picks a delegate per item, and providePresentationModel builds the model that
 * onBindPresentationModel then binds. newInstance packs the input data into the arguments bundle
 * before the screen is shown.
 */
package com.solvodex.client.ui.gallery.gallery_grid

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemsAdapter
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.ImageGridDelegate
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class GalleryGridScreen :
    BaseListScreen<GalleryScreenContract.InputData, GalleryGridScreenPm>(R.layout.layout_list_toolbar) {

    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Set the flag before building the back icon, since createBackArrowIcon is given the
            // current transparency value; reordering would pass the old one.
            toolbarView.transparent = false
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // activity is null once the screen is detached, and then a back click does nothing.
            toolbarView.backClickListener = { activity?.handleBack() }

            val margin = 16.getDp()
            val margin8dp = 8.getDp()
            // Padding is 8dp left and right and 16dp top and bottom, converted to pixels by getDp.
            itemsView.setPadding(margin8dp, margin, margin8dp, margin)
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Each item takes one cell of GRID_SPAN columns, so images fill rows of two.
        return GridLayoutManager(context, GRID_SPAN)
    }

    override fun createItemsAdapter() = ItemsAdapter(this).apply {
        // The RecyclerView holds back restoring its saved scroll position until the adapter has
        // items, so a position restored before the list arrives is not lost.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onBindPresentationModel(pm: GalleryGridScreenPm) {
        super.onBindPresentationModel(pm)

        pm.titleState.bindTo { binding.toolbarView.title = it }
        pm.scrollToIndexCommand.bindTo { index ->
            itemsView?.post {
                itemsView?.scrollToPosition(index)
            }
        }
    }

    override fun providePresentationModel(): GalleryGridScreenPm {
        return GalleryGridScreenPm(
            networkStatusProvider = AppComponent.factory.networkStatusProvider,
            urlResolver = AppComponent.factory.urlResolver,
            stateMapper = GalleryGridScreenStateMapper(),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * Only ImageItem.Overlay, the item type the state mapper builds, gets a delegate; null is
     * returned for anything else.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is ImageItem.Overlay -> ImageGridDelegate()
            else -> null
        }
    }

    companion object {
        private const val GRID_SPAN = 2

        fun newInstance(inputData: GalleryScreenContract.InputData) = GalleryGridScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
