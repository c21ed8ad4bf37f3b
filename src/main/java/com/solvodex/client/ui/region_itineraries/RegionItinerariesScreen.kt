/*
 * Shows a toolbar list screen of itineraries for one region. newInstance stores the input data as
 * the screen's arguments. Once the view exists, the screen sets up the toolbar and the list's top
 * padding. providePresentationModel builds the presentation model from app-wide factory
 * dependencies. Each emitted UI state sets the toolbar title, and create maps each list item type
 * to the delegate that renders it.
 */
package com.solvodex.client.ui.region_itineraries

import android.os.Bundle
import android.view.View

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
import com.solvodex.client.ui.common.delegates.ActivityCardBigLoadingDelegate
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class RegionItinerariesScreen : BaseListScreen<RegionItinerariesScreenContract.InputData, RegionItinerariesScreenPm>(
    R.layout.layout_list_toolbar
) {

    companion object {
        fun newInstance(
            inputData: RegionItinerariesScreenContract.InputData
        ) = RegionItinerariesScreen().apply { arguments = inputData.toBundle() }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    /**
     * The binding is bound to the layout passed to the base constructor, so it matches the views
     * used below.
     */
    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Set transparency before creating the back icon, because createBackArrowIcon reads it
            // to pick the icon for an opaque toolbar.
            toolbarView.transparent = false
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // When activity is null, the click does nothing.
            toolbarView.backClickListener = { activity?.handleBack() }

            // Only the top padding is replaced, with 16 dp. The left, right and bottom padding
            // keep their current values.
            itemsView.setPadding(
                itemsView.paddingLeft,
                16.dp,
                itemsView.paddingRight,
                itemsView.paddingBottom
            )
        }
    }

    override fun onBindPresentationModel(pm: RegionItinerariesScreenPm) {
        super.onBindPresentationModel(pm)

        // Only the title is applied from each emitted state here.
        pm.uiState.bindTo(::updateState)
    }

    /**
     * Every dependency comes from AppComponent.factory. The state mapper reuses the shared
     * commonUiMapper.
     */
    override fun providePresentationModel(): RegionItinerariesScreenPm {
        val factory = AppComponent.factory
        return RegionItinerariesScreenPm(
            dataRepository = factory.dataRepository,
            stateMapper = RegionItinerariesScreenStateMapper(factory.commonUiMapper),
            inputData = inputData,
            services = factory.services
        )
    }

    /**
     * Only the Big card variant, the big loading card and the full-screen state have delegates.
     * Any other item type gets null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is CardActivityItem.Big -> CardActivityDelegate.Big()
            is ActivityCardBigLoadingItem -> ActivityCardBigLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

    private fun updateState(state: RegionItinerariesScreenContract.UiState) {
        binding.toolbarView.titleText = state.title
    }
}
