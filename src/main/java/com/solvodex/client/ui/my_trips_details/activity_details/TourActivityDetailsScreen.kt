/*
 * Shows the details of a tour activity as a list screen. Once the view exists, the toolbar, bottom
 * bar and list get their inset padding. After that, each UI state from the presentation model sets
 * the toolbar title and menu and shows or hides the bottom bar. Toolbar menu events and bottom bar
 * clicks go back to the model's actions. The model is built from dependencies in
 * AppComponent.factory plus the input data that newInstance puts in the arguments, and create
 * picks a list delegate for each item type.
 */
package com.solvodex.client.ui.my_trips_details.activity_details

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenTourActivityDetailsBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.DetailsHeaderDelegate
import com.solvodex.client.ui.common.delegates.ImageOverlayDelegate
import com.solvodex.client.ui.common.delegates.ImageSliderDelegate
import com.solvodex.client.ui.common.delegates.RatingBarDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowDetailsDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.DetailsHeaderItem
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.common.items.ImageSliderItem
import com.solvodex.client.ui.common.items.RatingBarItem
import com.solvodex.client.ui.common.items.RowDetailsItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract.InputData
import com.solvodex.client.uikit.animateAlphaOnScroll
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.applyInsetsPaddingExtras
import com.solvodex.client.uikit.bottom_bar.centerClicks
import com.solvodex.client.uikit.bottom_bar.endClicks
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class TourActivityDetailsScreen :
    BaseListScreen<InputData, TourActivityDetailsScreenPm>(R.layout.screen_tour_activity_details) {

    override val backgroundColorAttr: Int?
        get() = R.attr.windows_bg

    override val statusBarConfig: StatusBarConfig
        get() = StatusBarConfig.SEMI_TRANSPARENT

    /**
     * The binding is tied to the fragment's view, so it may only be used between view creation and
     * view destruction.
     */
    private val binding by viewBinding(ScreenTourActivityDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back icon is created for the transparent toolbar, and the toolbar's alpha follows
        // the list's scroll position. The top inset keeps its content below the status bar.
        with(binding.toolbarView) {
            transparent = true
            backItem = createBackArrowIcon(transparent)
            // If the fragment is no longer attached to an activity, the safe call makes the back
            // click do nothing.
            backClickListener = { activity?.handleBack() }
            animateAlphaOnScroll(binding.itemsView)
            applyInsetsPadding(top = true, bottom = false)
        }

        with(binding.bottomBarView) {
            // Only the bottom inset is applied here, so the bar's buttons clear the navigation bar
            // while its top edge stays flush with the list.
            applyInsetsPadding(top = false, bottom = true)
        }

        with(binding.itemsView) {
            // The list keeps the bottom inset plus 16dp, so its last item can scroll clear of the
            // system navigation area.
            applyInsetsPaddingExtras(bottom = 16.dp)
        }
    }

    override fun onBindPresentationModel(pm: TourActivityDetailsScreenPm) {
        super.onBindPresentationModel(pm)

        // The result of the if expression decides visibility, so each branch sets the list margin
        // first and then returns the visibility flag.
        pm.uiState.bindTo { state ->
            binding.toolbarView.titleText = state.title
            binding.toolbarView.setMenu(state.menu)
            binding.bottomBarContainerView.isVisible = if (state.bottomModel == null) {
                // The margin is reset to 0dp here because an earlier state with a bottom model may
                // have left it at -8dp.
                itemsView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = 0.dp
                }
                false
            } else {
                // Let the list reach slightly under the bottom bar container
                itemsView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = (-8).dp
                }
                // The model is only assigned when it is non-null, so a hidden bar keeps its last
                // model.
                binding.bottomBarView.model = state.bottomModel
                true
            }
        }

        binding.toolbarView.menuEvents().bindTo(pm.itemEventsAction)
        // The center and end clicks both feed the same action.
        binding.bottomBarView.centerClicks().bindTo(pm.bottomButtonEventAction)
        binding.bottomBarView.endClicks().bindTo(pm.bottomButtonEventAction)
    }

    /**
     * The mapper turns loaded data into screen state. The model also gets the input data from this
     * screen's arguments.
     */
    override fun providePresentationModel(): TourActivityDetailsScreenPm {
        val audiPlayerInteractor = AppComponent.factory.audiPlayerInteractor
        val contentTypeResolver = AppComponent.factory.contentTypeResolver
        val networkStatusProvider = AppComponent.factory.networkStatusProvider
        val urlResolver = AppComponent.factory.urlResolver
        val urlProvider = AppComponent.factory.urlProvider
        val browserInteractor = AppComponent.factory.browserInteractor
        val tourRepository = AppComponent.factory.tourRepository
        val screenStateMapper = TourActivityDetailsScreenMapper(
            contentTypeResolver = AppComponent.factory.contentTypeResolver,
            commonUiMapper = AppComponent.factory.commonUiMapper
        )
        return TourActivityDetailsScreenPm(
            audioPlayerInteractor = audiPlayerInteractor,
            contentTypeResolver = contentTypeResolver,
            networkStatusProvider = networkStatusProvider,
            urlResolver = urlResolver,
            urlProvider = urlProvider,
            browserInteractor = browserInteractor,
            tourRepository = tourRepository,
            stateMapper = screenStateMapper,
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * Item types that are not listed get no delegate, and the result is null.
     */
    override fun create(item: Item): ItemDelegate? = when (item) {
        is ImageItem -> ImageOverlayDelegate()
        is ImageSliderItem -> ImageSliderDelegate(this)
        is DetailsHeaderItem -> DetailsHeaderDelegate()
        is RowItem -> RowDelegate()
        is RowDetailsItem -> RowDetailsDelegate()
        is SectionItem -> SectionDelegate()
        is RatingBarItem -> RatingBarDelegate()
        is CardActivityItem.Activity -> CardActivityDelegate.Nearby()
        else -> null
    }

    companion object {

        private const val CUSTOM_Z = 40f
        private const val DEFAULT_Z = 0f

        /**
         * The input data is stored as an arguments bundle, so the screen receives it through its
         * arguments.
         */
        fun newInstance(inputData: InputData) = TourActivityDetailsScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
