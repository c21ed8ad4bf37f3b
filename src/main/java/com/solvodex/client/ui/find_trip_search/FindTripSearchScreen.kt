/*
 * Shows a search screen with a toolbar, a description, a list of items and one action button, all
 * driven by a presentation model. The caller's input data goes into the fragment arguments, and
 * the screen builds its presentation model from that data and from shared dependencies. User
 * actions go from the views to the model: back clicks go to the activity and button clicks go to
 * the model. Each UI state emitted by the model updates the views again, and each list item type
 * is matched to a delegate that draws it.
 */
package com.solvodex.client.ui.find_trip_search

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenFindTripSearchBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.BodyDelegate
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.SpinnerLoadingDelegate
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SpinnerLoadingItem
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class FindTripSearchScreen :
    BaseListScreen<FindTripSearchScreenContract.InputData, FindTripSearchScreenPm>(R.layout.screen_find_trip_search) {

    companion object {
        /**
         * The input data is stored in the fragment arguments, not in a constructor parameter, so
         * the system can restore it when it re-creates the fragment.
         */
        fun newInstance(inputData: FindTripSearchScreenContract.InputData) = FindTripSearchScreen().apply {
            arguments = inputData.toBundle()
        }
    }

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(ScreenFindTripSearchBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The transparent flag must be set before the back icon is made, because the icon is
            // created from the current value of that flag.
            toolbarView.transparent = false
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // If the fragment is no longer attached to an activity, activity is null and the back
            // click does nothing.
            toolbarView.backClickListener = { activity?.handleBack() }
            buttonView.setOnClickListener { presentationModel.onButtonClicked() }
        }
    }

    override fun onBindPresentationModel(pm: FindTripSearchScreenPm) {
        super.onBindPresentationModel(pm)

        // Every emission sets the title, description and button state from scratch, so the views
        // always match the latest state; the list items are not set here.
        pm.uiState.bindTo {
            binding.toolbarView.titleText = it.title
            binding.descriptionView.setTextAndVisibility(it.description)

            binding.buttonView.isVisible = it.buttonVisible
            binding.buttonView.isEnabled = it.buttonEnabled
        }
    }

    /**
     * The mapper and input data are passed to the model's constructor, while the repository and
     * services come from the shared AppComponent factory.
     */
    override fun providePresentationModel() = FindTripSearchScreenPm(
        tourRepository = AppComponent.factory.tourRepository,
        stateMapper = FindTripSearchScreenStateMapper(),
        inputData = inputData,
        services = AppComponent.factory.services
    )

    /**
     * Only the Big variant of CardActivityItem has a delegate here; any item type not listed
     * returns null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is BodyItem -> BodyDelegate()
            is CardActivityItem.Big -> CardActivityDelegate.Big()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is SpinnerLoadingItem -> SpinnerLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }
}
