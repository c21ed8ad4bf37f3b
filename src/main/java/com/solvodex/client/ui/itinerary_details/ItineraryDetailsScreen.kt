/*
 * Shows itinerary details as a list under a transparent toolbar, with an optional bottom bar. The
 * presentation model is built from app-wide factory dependencies and the input data that
 * newInstance places in the arguments. Each UI state sets the toolbar title and menu, and it shows
 * or hides the bottom bar while adjusting the list's bottom margin to match. Toolbar menu events
 * and bottom bar clicks flow back into the presentation model. create picks an adapter delegate
 * for each item type.
 */
package com.solvodex.client.ui.itinerary_details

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
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.BodyDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.ImageOverlayDelegate
import com.solvodex.client.ui.common.delegates.ImageRouteDelegate
import com.solvodex.client.ui.common.delegates.ImageSimpleDelegate
import com.solvodex.client.ui.common.delegates.ImageSliderDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.delegates.TimelineDayContentDelegate
import com.solvodex.client.ui.common.delegates.TimelineDayDelegate
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.common.items.ImageSliderItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.TimelineDayContentItem
import com.solvodex.client.ui.common.items.TimelineDayItem
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract.InputData
import com.solvodex.client.uikit.animateAlphaOnScroll
import com.solvodex.client.uikit.applyInsetsPadding
import com.solvodex.client.uikit.applyInsetsPaddingExtras
import com.solvodex.client.uikit.bottom_bar.centerClicks
import com.solvodex.client.uikit.bottom_bar.endClicks
import com.solvodex.client.uikit.toolbar.createBackCrossIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class ItineraryDetailsScreen : BaseListScreen<InputData, ItineraryDetailsScreenPm>(
    R.layout.screen_tour_activity_details,
) {

    override val backgroundColorAttr = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.SEMI_TRANSPARENT

    private val binding by viewBinding(ScreenTourActivityDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must come before the next line, because createBackCrossIcon is passed the
        // transparent flag.
        binding.toolbarView.transparent = true
        binding.toolbarView.backItem = createBackCrossIcon(binding.toolbarView.transparent)
        binding.toolbarView.backClickListener = { activity?.handleBack() }

        // Ties the toolbar's alpha to how far the list has scrolled.
        binding.toolbarView.animateAlphaOnScroll(binding.itemsView)

        // The toolbar and the bottom bar get inset padding with opposite flag pairs. The list gets
        // an extra 8 dp along with its insets.
        binding.toolbarView.applyInsetsPadding(true, false)
        binding.bottomBarView.applyInsetsPadding(false, true)
        binding.itemsView.applyInsetsPaddingExtras(null, 8.dp)
    }

    override fun onBindPresentationModel(pm: ItineraryDetailsScreenPm) {
        super.onBindPresentationModel(pm)
        // Runs on every state emission, so both visibility branches must set the margin.
        pm.uiState bindTo {
            binding.toolbarView.titleText = it.title
            binding.toolbarView.setMenu(it.menu)

            // The if expression both yields the visibility and applies side effects. With a bottom
            // model, the list's margin becomes -8 dp and the bar receives the model. Without one,
            // the margin goes back to 0 so that a negative margin from an earlier state does not
            // remain.
            binding.bottomBarContainerView.isVisible = if (it.bottomModel != null) {
                // itemsView comes from the base class and is nullable. When it is null, the margin
                // update is skipped.
                itemsView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = (-8).dp
                }
                binding.bottomBarView.model = it.bottomModel
                true
            } else {
                itemsView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = 0.dp
                }
                false
            }
        }
        // The center and end bottom bar clicks both feed the same bottomButtonEventAction.
        binding.toolbarView.menuEvents() bindTo pm.itemEventsAction
        binding.bottomBarView.centerClicks() bindTo pm.bottomButtonEventAction
        binding.bottomBarView.endClicks() bindTo pm.bottomButtonEventAction
    }

    /**
     * All dependencies come from AppComponent.factory. The state mapper is built here around
     * commonUiMapper, and inputData comes from the base screen.
     */
    override fun providePresentationModel() = ItineraryDetailsScreenPm(
        AppComponent.factory.addTourParticipantControlFactory,
        AppComponent.factory.networkStatusProvider,
        AppComponent.factory.urlResolver,
        AppComponent.factory.urlProvider,
        AppComponent.factory.browserInteractor,
        AppComponent.factory.dataRepository,
        ItineraryDetailsScreenStateMapper(AppComponent.factory.commonUiMapper),
        inputData,
        AppComponent.factory.services,
    )

    /**
     * Any item type not listed returns null. The slider delegate is the only one that receives
     * this screen.
     */
    override fun create(item: Item) = when (item) {
        is ImageItem.Overlay -> ImageOverlayDelegate()
        is ImageItem.Simple -> ImageSimpleDelegate()
        is ImageItem.Route -> ImageRouteDelegate()
        is ImageSliderItem -> ImageSliderDelegate(this)
        is BodyItem -> BodyDelegate()
        is RowItem -> RowDelegate()
        is SectionItem -> SectionDelegate()
        is TimelineDayItem -> TimelineDayDelegate()
        is TimelineDayContentItem -> TimelineDayContentDelegate()
        is FullScreenStateItem -> FullScreenStateDelegate()
        else -> null
    }

    companion object {
        /**
         * The input data travels in the fragment arguments through toBundle instead of a
         * constructor parameter, so it survives fragment recreation.
         */
        fun newInstance(inputData: InputData) = ItineraryDetailsScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
