/*
 * Presentation model for the screen that shows one activity of a trip slot. It keeps a single
 * domain state made from three sources: the repository's activity model, the audio player state
 * and the network status. Each change to that state is mapped through the injected mapper into a
 * UI state, and the mapped items are pushed to the list. onCreate opens the repository, audio and
 * browser-preload subscriptions, which are tied to destroy. onResume opens the network
 * subscription, which is tied to pause. Item clicks and bottom bar buttons become navigation,
 * audio commands or a repository selection call.
 */
package com.solvodex.client.ui.my_trips_details.activity_details

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerInteractor
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract
import com.solvodex.client.features.feature_content_resolver.ContentTypeResolver
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.common.items.RatingBarItem
import com.solvodex.client.ui.common.items.RowDetailsItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract.Parcel
import com.solvodex.client.uikit.bottom_bar.BottomBarModel
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.domain.browser.BrowserInteractor
import com.solvodex.client.v2.domain.browser.UrlProvider
import com.solvodex.client.v2.domain.model.Activity
import com.solvodex.client.v2.domain.model.ActivityDocument
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.v2.domain.model.TourActivity
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.v2.toScreen

/**
 * inputData supplies the tourId, slotId and tourActivityId that key both the observed model and
 * the selection call, so all of them must refer to the same slot.
 */
class TourActivityDetailsScreenPm(
    private val audioPlayerInteractor: AudioPlayerInteractor,
    private val contentTypeResolver: ContentTypeResolver,
    private val networkStatusProvider: NetworkStatusProvider,
    private val urlResolver: UrlResolver,
    private val urlProvider: UrlProvider,
    private val browserInteractor: BrowserInteractor,
    internal val tourRepository: TourRepository,
    private val stateMapper: ScreenStateMapper<TourActivityDetailsScreenContract.DomainState, TourActivityDetailsScreenContract.UiState>,
    inputData: TourActivityDetailsScreenContract.InputData,
    services: Services,
) : BaseListPm<TourActivityDetailsScreenContract.InputData>(inputData, services), AnalyticsScreen {
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("MyTripActivity")

    /**
     * Bottom bar buttons are dispatched by their id string, and any id other than "select" or
     * "directions" is ignored. Both branches cast event.parcel to TourActivity, so the bar must be
     * built with that parcel type, or the cast throws.
     */
    val bottomButtonEventAction: Action<BottomBarModel.ButtonEvent> = action {
        doOnNext { event ->
            when (event.id) {
                "select" -> untilDestroy {
                    // Tracking comes after selectTourActivity in the same block, so
                    // SelectionChanged is only recorded once that call has returned without
                    // throwing.
                    val tourActivity = event.parcel as TourActivity
                    tourRepository.selectTourActivity(
                        inputData.tourId,
                        inputData.slotId,
                        tourActivity.tourActivityId,
                    )
                    services.analytics.track(CpAnalyticsEvent.SelectionChanged(inputData.slotId, inputData.tourId))
                    // This makes the block's result Unit instead of whatever track returns.
                    Unit
                }

                "directions" -> {
                    val tourActivity = event.parcel as TourActivity
                    // Missing coordinates fall back to 0.0, so an activity without coordinates
                    // opens the map at latitude 0, longitude 0 with only the address. The address
                    // is passed as it is here, while the "address" row in handleDetailsClick
                    // asserts it non-null.
                    router.navigateTo(
                        AppScreen.Map(
                            tourActivity.activity.coordinates?.latitude ?: 0.0,
                            tourActivity.activity.coordinates?.longitude ?: 0.0,
                            tourActivity.activity.address,
                        )
                    )
                }
            }
        }
    }

    /**
     * The state starts with an empty Data model. The last two fields start as false and null until
     * the subscriptions in onCreate and onResume replace them through copy.
     */
    private val domainState = state(
        TourActivityDetailsScreenContract.DomainState(
            inputData.tourId,
            inputData.single,
            Data(),
            false,
            null,
        )
    )

    /**
     * Every domain update is remapped in full, and the mapped items are forwarded to itemsState as
     * a side effect of this stream.
     */
    val uiState = state {
        domainState.observable
            .map { stateMapper.mapState(it) }
            .doOnNext { itemsState.accept(it.items) }
    }

    override fun onCreate() {
        super.onCreate()

        // Each emission of the repository model replaces only the model field, so the audio and
        // online values already in the state are kept.
        untilDestroy(
            tourRepository.observeTourActivityModel(
                inputData.tourId,
                inputData.slotId,
                inputData.tourActivityId,
            ).subscribeSafe(
                onNext = { data ->
                    domainState.update { it.copy(model = data) }
                },
            )
        )

        // Player state changes are copied into the same domain state, so the mapper can reflect
        // playback in the rows.
        untilDestroy(audioPlayerInteractor.observe()) {
            domainState.update { currentState ->
                currentState.copy(audioPlayerState = it)
            }
        }

        // Preload the urls of the current activity in the browser
        domainState.observable
            .map {
                // While the model has no content yet, the list is empty. distinctUntilChanged
                // stops a repeat preload when domainState emits for audio or network changes that
                // give an equal URL list.
                it.model.content?.tourActivity?.let { activity ->
                    val urls = urlProvider.getUrls(activity)
                    urls
                } ?: emptyList()
            }
            .distinctUntilChanged()
            .doOnNext { browserInteractor.preload(it) }
            .subscribeSafe()
            .untilDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This subscription is renewed on every resume and ends at pause, so isOnline is only
        // updated while the screen is resumed.
        untilPause(networkStatusProvider.observeNetworkStatus()) { isOnline ->
            domainState.update { it.copy(isOnline = isOnline) }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        if (event is ItemClicked) {
            when (val item = event.item) {
                is ImageItem -> handleImageItemClick(item)
                is RowItem -> {
                    // A row with an Audio parcel opens the full-screen player instead of toggling
                    // playback in place. Every other RowItem must carry an ActivityDocument,
                    // because of the cast below.
                    if (item.parcel is Parcel.Audio) {
                        onParcel(Parcel.AudioFullScreen(item.parcel.model))
                    } else {
                        handleDocumentClick(item.parcel as ActivityDocument)
                    }
                }
                is RowDetailsItem -> handleDetailsClick(item)
                is RatingBarItem -> handleRatingClicked(item)
                is CardActivityItem.Activity -> handleNearbyActivityClicked(item.parcel)
                else -> {}
            }
        } else if (event is CardActivityItem.RightIconClicked) {
            // The right icon of a nearby-activity card behaves the same as a click on the card
            // itself.
            handleNearbyActivityClicked(event.parcel)
        } else if (event is ImageItem.OverlayImageClicked) {
            // An overlay click only plays a video when the image has one. For an end-image click,
            // parcels that are not a contract Parcel are dropped.
            navigateToVideoPlayer(event.parcel)
        } else if (event is RowItem.EndImageClicked) {
            (event.parcel as? Parcel)?.let { onParcel(it) }
        }
    }

    override fun onDestroy() {
        // Stopping playback is requested before the base class handles destroy.
        untilDestroy {
            audioPlayerInteractor.stop()
        }

        super.onDestroy()
    }

    private fun handleImageItemClick(item: ImageItem) {
        // Only image items whose parcel id is "gallery_parcel" open the gallery, and any other
        // image click does nothing.
        if (item.parcel?.id == "gallery_parcel") {
            navigateToGallery(item.parcel?.value)
        }
    }

    private fun navigateToGallery(parcel: Any?) {
        val activity =
            domainState.value.model.content?.tourActivity?.activity
        val images = activity?.images

        // The gallery is skipped while the activity is not loaded or has no images. A parcel that
        // is not an ImageWrapper opens the grid with no preselected image.
        if (activity == null || images.isNullOrEmpty()) return

        val inputData = GalleryScreenContract.InputData(
            title = activity.name,
            images = images,
            selectedImage = parcel as? GalleryImage.ImageWrapper,
        )

        router.navigateTo(AppScreen.GalleryGrid(inputData))
    }

    private fun navigateToVideoPlayer(parcel: ImageItem.Parcel?) {
        val gallery = parcel?.value as? GalleryImage.ImageWrapper
        // videoUrl is asserted non-null only after hasVideo is true. The resolved URL is then
        // turned into a screen to navigate to.
        if (gallery != null && gallery.hasVideo) {
            router.navigateTo(urlResolver.resolve(gallery.videoUrl!!, null, false).toScreen())
        }
    }

    /**
     * Nothing happens unless the parcel is an Activity with a website.
     */
    private fun handleNearbyActivityClicked(parcel: Any?) {
        (parcel as? Activity)?.website?.let { router.navigateTo(AppScreen.Browser(it)) }
    }

    private fun handleDocumentClick(document: ActivityDocument) {
        document.ontripDocument.let {
            // A document with an empty link is ignored. When getNavigationScreen returns null for
            // the resolved content type, nothing opens either.
            if (it.link.isNotEmpty()) {
                val request = ContentTypeResolver.Request.Document(it)
                val contentType = contentTypeResolver.resolve(request)
                contentTypeResolver.getNavigationScreen(contentType)?.let { screen -> router.navigateTo(screen) }
            }
        }
    }

    private fun handleDetailsClick(item: RowDetailsItem) {
        val tourActivity = item.parcel as TourActivity
        // uniqueProperty picks the action, and unknown ids are ignored. Each branch asserts its
        // field non-null, so a "phone", "email", "address" or "website" row must only exist when
        // that field is set.
        val id = item.uniqueProperty
        when (id) {
            "phone" -> {
                router.navigateTo(
                    AppScreen.Dialer(
                        tourActivity.activity.phone!!,
                    )
                )
            }

            "email" -> {
                router.navigateTo(
                    AppScreen.Email(
                        tourActivity.activity.email!!,
                    )
                )
            }

            "address" -> {
                router.navigateTo(
                    AppScreen.Map(
                        tourActivity.activity.coordinates?.latitude ?: 0.0,
                        tourActivity.activity.coordinates?.longitude ?: 0.0,
                        tourActivity.activity.address!!,
                    )
                )
            }

            "website" -> {
                router.navigateTo(
                    AppScreen.Browser(
                        tourActivity.activity.website!!,
                    )
                )
            }
        }
    }

    private fun handleRatingClicked(item: RatingBarItem) {
        // A rating item without a parcel does nothing. Otherwise its parcel is opened in the
        // browser.
        item.parcel?.let {
            router.navigateTo(AppScreen.Browser(it))
        }
    }

    private fun onParcel(parcel: Parcel) {
        // Audio starts playback with start = true. AudioFullScreen calls playOrPause with start =
        // false and then opens the full-screen player. Any other parcel is ignored.
        when (parcel) {
            is Parcel.Audio -> {
                untilPause {
                    audioPlayerInteractor.playOrPause(parcel.model, start = true)
                }
            }

            is Parcel.AudioFullScreen -> {
                untilPause {
                    audioPlayerInteractor.playOrPause(parcel.model, start = false)
                    router.navigateTo(AppScreen.AudioPlayerFullScreen(FullScreenAudioPlayerScreenContract.InputData))
                }
            }

            else -> Unit
        }
    }
}
