/*
 * Drives the full-screen gallery: one domain state, seeded from the input data, is mapped through
 * the injected mapper into the UI state that the view observes. Touching an image toggles the
 * controls. The pager reports its page through setScrollPosition, and the Save menu item uses the
 * last reported page to pick the image to store. Saving fetches a media URL, writes the file to
 * the device and reports the outcome as a text message.
 */
package com.solvodex.client.ui.gallery.gallery_fullscreen

import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.bindProgress
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.image.TwilioImage
import com.solvodex.client.v2.domain.repository.FileRepository

class GalleryFullScreenPm(
  private val conversationInteractor: ConversationInteractor,
  private val fileRepository: FileRepository,
  private val stateMapper: ScreenStateMapper<GalleryScreenContract.DomainState, GalleryScreenContract.UiState>,
  inputData: GalleryScreenContract.InputData,
  services: Services
) : BaseListPm<GalleryScreenContract.InputData>(inputData, services), AnalyticsScreen {

  override val screenEvent: ScreenEvent
    get() = ScreenEvent("GalleryFullScreen")

  private val domainState = state(
    GalleryScreenContract.DomainState(
      title = inputData.title,
      controlVisible = true,
      images = inputData.images,
      selectedImage = inputData.selectedImage,
      true,
      sortOrder = inputData.sortOrder,
      showSaveMenu = inputData.showSaveMenu,
      currentScrollIndex = null
    )
  )

  /**
   * Recomputed on every domain change, so the items, index and menu follow the latest domain
   * state.
   */
  val uiState = state<GalleryScreenContract.UiState> {
    domainState.observable.map { stateMapper.mapState(it) }
  }

  override fun onItemEvent(event: ItemEvent) {
    when (event) {
      is ImageItem.ImageTouched -> update(domainState) {
        // Each touch flips control visibility, so a second touch restores the previous state.
        copy(controlVisible = !domainState.value.controlVisible)
      }
      is ItemClicked -> {
        val menuItem = event.item
        when {
          menuItem.uniqueProperty == GalleryScreenContract.Menu.Save -> saveImage()
        }
      }
    }
  }

  /**
   * The first reported position also marks the pager as scrolled, after which the mapper stops
   * sending currentIndex. Later calls only update the remembered page.
   */
  fun setScrollPosition(position: Int) {
    if (domainState.value.scrolledToCurrentIndex) {
      update(domainState) { copy(currentScrollIndex = position) }
    } else {
      update(domainState) { copy(currentScrollIndex = position, scrolledToCurrentIndex = true) }
    }
  }

  private fun saveImage() {
    // Nothing is saved until the pager has reported a page.
    val position = domainState.value.currentScrollIndex ?: return
    // The page is looked up in the mapped, sorted items rather than the raw input list, because
    // the pager position refers to that sorted order. Out-of-range positions are ignored.
    val listData = uiState.valueOrNull ?: return
    if (position >= 0 && position < listData.items.size) {
      val item = listData.items[position]
      val image = (item as? ImageItem)?.image
      // Only TwilioImage items can be saved; any other image kind is skipped without a message.
      if (image is TwilioImage) {
        saveTwilioImage(image)
      }
    }
  }

  private fun saveTwilioImage(image: TwilioImage) {
    // A save starts only when progress is known to be off, so taps during a running save are
    // ignored.
    if (progressState.valueOrNull == false) {
      conversationInteractor
        .getMediaUrl(image.conversationSid, image.messageIndex, image.mediaSid)
        .bindProgress(progressState)
        .flatMapCompletable {
          fileRepository.saveOnDevice(it, image.mediaSid, image.fileName, image.contentType)
        }
        .doOnComplete { accept(textMessageCommand, Text.Res(R.string.saved_to_gallery)) }
        .doOnError { accept(textMessageCommand, Text.Res(R.string.save_on_device_failed)) }
        .subscribeSafe().untilDestroy()
    }
  }
}
