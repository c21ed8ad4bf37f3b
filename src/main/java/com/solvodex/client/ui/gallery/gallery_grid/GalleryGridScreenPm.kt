/*
 * Presentation model for the gallery grid: it rebuilds the screen's data whenever network status
 * changes and turns image clicks into navigation. Each online flag from networkStatusProvider
 * becomes a DomainState built from the fixed input data, which stateMapper turns into a title,
 * list items and a current index. These are pushed into titleState, itemsState and, only the first
 * time, scrollToIndexCommand. Clicks on overlay items are narrowed to the wrapped image, which
 * opens either the video player or the full-screen gallery at that image.
 */
package com.solvodex.client.ui.gallery.gallery_grid

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.Command
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.toScreen
import com.solvodex.client.v2.domain.model.GalleryImage

class GalleryGridScreenPm(
    private val networkStatusProvider: NetworkStatusProvider,
    private val urlResolver: UrlResolver,
    private val stateMapper: ScreenStateMapper<GalleryScreenContract.DomainState, GalleryScreenContract.UiState>,
    inputData: GalleryScreenContract.InputData,
    services: Services
) : BaseListPm<GalleryScreenContract.InputData>(inputData, services), AnalyticsScreen {

    val titleState = state<String>()

    val scrollToIndexCommand = command<Int>()

    // Ensures the initial scroll to the selected image happens only once
    private val scrolledToIndexState = state(false)

    /**
     * Only isOnline varies between emissions; everything else comes from inputData, so each
     * network change re-maps the same images and mainly toggles whether play overlays show.
     */
    private val domainState = state<GalleryScreenContract.DomainState>(subscribe = {
        networkStatusProvider.observeNetworkStatusRx()
            .map { isOnline ->
                GalleryScreenContract.DomainState(
                    title = inputData.title,
                    controlVisible = false,
                    images = inputData.images,
                    selectedImage = inputData.selectedImage,
                    isOnline = isOnline,
                    sortOrder = inputData.sortOrder,
                    showSaveMenu = inputData.showSaveMenu
                )
            }
            .doOnNext { state ->
                val mappedState = stateMapper.mapState(state)
                titleState.accept(mappedState.title)
                itemsState.accept(mappedState.items)

                // Re-emissions after a network change refresh the items but leave the scroll
                // position alone, because the flag is set right after the first command.
                if (mappedState.currentIndex != null && !scrolledToIndexState.value) {
                    scrollToIndexCommand.accept(mappedState.currentIndex)
                    scrolledToIndexState.accept(true)
                }
            }
    })

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("GalleryGrid")

    /**
     * Both a plain click on an overlay item and a click on its overlay image end in
     * handleImageClicked; other events are ignored.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                if (event.item is ImageItem.Overlay) {
                    handleImageClicked(event.item.parcel)
                }
            }

            is ImageItem.OverlayImageClicked -> handleImageClicked(event.parcel)
        }
    }

    private fun handleImageClicked(parcel: ImageItem.Parcel?) {
        // Only ImageWrapper values can be opened; a null parcel or a RawImage returns without
        // navigating.
        val value = parcel?.value as? GalleryImage.ImageWrapper ?: return
        if (value.hasVideo) {
            navigateToVideoPlayer(value.videoUrl!!)
        } else {
            navigateToFullScreenGallery(value)
        }
    }

    private fun navigateToFullScreenGallery(image: GalleryImage.ImageWrapper) {
        // Copying inputData keeps the image list, title and sort order while swapping the selected
        // image, so the full-screen gallery opens on the tapped one.
        router.navigateTo(AppScreen.GalleryFull(inputData.copy(selectedImage = image)))
    }

    private fun navigateToVideoPlayer(url: String) {
        // The video URL is resolved to a navigation target, which is then converted to a screen
        // for the router.
        with(urlResolver.resolve(url, null, false)) {
            router.navigateTo(this.toScreen())
        }
    }
}
