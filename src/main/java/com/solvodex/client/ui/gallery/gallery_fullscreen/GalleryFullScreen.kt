/*
 * Full-screen, black-themed gallery that pages through images horizontally under a transparent
 * toolbar. It creates its presentation model from the gallery InputData and shared app services,
 * then binds the toolbar, the menu and the image list to the model's UiState. Each state sets the
 * toolbar's title, menu and visibility and replaces the items. Page changes flow back to the model
 * through setScrollPosition, both when a swipe settles and when the initial index is applied, and
 * toolbar menu taps go to itemEventsAction. Only ImageItem rows can be shown; any other item gets
 * no delegate.
 */
package com.solvodex.client.ui.gallery.gallery_fullscreen

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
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
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.ImageFullDelegate
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.v2.di.AppComponent

/**
 * Full-screen pager of gallery images; a tap on an image shows or hides the toolbar.
 */
class GalleryFullScreen :
    BaseListScreen<GalleryScreenContract.InputData, GalleryFullScreenPm>(R.layout.layout_list_toolbar) {

    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override val backgroundColorAttr: Int? = R.attr.windows_bg_black
    override val statusBarConfig = StatusBarConfig.BLACK

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // transparent must be set before the back icon is created, because createBackArrowIcon
            // reads it; the other order would build the icon for an opaque toolbar.
            toolbarView.transparent = true
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            toolbarView.backClickListener = { activity?.handleBack() }
            // One image per page; the page that stays after a swipe is reported to the pm.
            PagerSnapHelper().attachToRecyclerView(itemsView)
            itemsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // While a page is still settling, no item may be fully visible and the
                        // position is NO_POSITION, so nothing is reported until a whole page is on
                        // screen.
                        val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        if (position != RecyclerView.NO_POSITION) {
                            presentationModel.setScrollPosition(position)
                        }
                    }
                }
            })
        }
    }

    /**
     * Horizontal layout, so each image sits side by side and the snap helper pages through them.
     */
    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun onBindPresentationModel(pm: GalleryFullScreenPm) {
        super.onBindPresentationModel(pm)
        binding.toolbarView.menuEvents().bindTo(pm.itemEventsAction)
        pm.uiState.bindTo { state ->
            binding.toolbarView.title = state.title
            binding.toolbarView.setMenu(state.menu)
            // The toolbar's visibility follows controlVisible in each state.
            binding.toolbarView.isVisible = state.controlVisible
            adapter.setItems(state.items) {
                // The selected image is only sent until the pager has been scrolled once.
                state.currentIndex?.takeIf { it in state.items.indices }?.let {
                    binding.itemsView.scrollToPosition(it)
                    // The applied index is also reported to the model, so it knows which page is
                    // showing even before any swipe.
                    presentationModel.setScrollPosition(it)
                }
            }
        }
    }

    override fun providePresentationModel(): GalleryFullScreenPm {
        return GalleryFullScreenPm(
            conversationInteractor = AppComponent.factory.conversationInteractor,
            fileRepository = AppComponent.factory.fileRepository,
            stateMapper = GalleryFullScreenStateMapper(),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * Only ImageItem gets a delegate, drawn full size by ImageFullDelegate; any other item returns
     * null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is ImageItem -> ImageFullDelegate()
            else -> null
        }
    }

    companion object {
        /**
         * The gallery InputData is stored in the arguments, from which inputData is read when the
         * model is created.
         */
        fun newInstance(inputData: GalleryScreenContract.InputData) = GalleryFullScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
