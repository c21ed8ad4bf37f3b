/*
 * Shows the user's trips as a list under an opaque toolbar. It builds its presentation model from
 * dependencies on AppComponent.factory plus the screen's input data, then binds the model's
 * permission flow and scroll commands to this screen. Each list item is matched by type to the
 * delegate that renders it. Instances are meant to come from newInstance, which stores the input
 * data in the arguments bundle.
 */
package com.solvodex.client.ui.my_trips.trips

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.permissions.flow.bindTo
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.ActivityCardBigLoadingDelegate
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.delegates.SmallStateDelegate
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.v2.di.AppComponent

class TripsScreen :
    BaseListScreen<TripsScreenContract.InputData, TripsScreenPm>(R.layout.layout_list_toolbar) {

    /**
     * Bound from the inflated layout by the viewbinding delegate, so it is only usable once the
     * view exists, as in onViewCreated.
     */
    private val binding: LayoutListToolbarBinding by viewBinding(LayoutListToolbarBinding::bind)

    override val backgroundColorAttr: Int? = R.attr.windows_bg

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is set to non-transparent so list content does not show through it.
        binding.toolbarView.transparent = false
        binding.toolbarView.titleRes = R.string.home_title_my_trips
    }

    override fun onBindPresentationModel(pm: TripsScreenPm) {
        super.onBindPresentationModel(pm)

        pm.permissionsFlowControl bindTo this

        // itemsView is nullable; when it is null the scroll command is dropped without scrolling.
        pm.scrollToPositionCommand bindTo { position ->
            itemsView?.smoothScrollToPosition(position)
        }
    }

    /**
     * All repositories and services come from the shared AppComponent.factory, and the state
     * mapper is built here around the common UI mapper.
     */
    override fun providePresentationModel(): TripsScreenPm {
        return TripsScreenPm(
            AppComponent.factory.permissionsFlowControlFactory,
            AppComponent.factory.dataRepository,
            AppComponent.factory.syncRepository,
            AppComponent.factory.tourRepository,
            TripsScreenStateMapper(AppComponent.factory.commonUiMapper),
            inputData,
            AppComponent.factory.services
        )
    }

    /**
     * Any item type not listed gets null, so a new item kind shown in this list needs its own
     * branch here to get a delegate.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is SectionItem -> SectionDelegate()
            is CardActivityItem.Big -> CardActivityDelegate.Big()
            is RowLoadingItem -> RowLoadingDelegate()

            is ActivityCardBigLoadingItem -> ActivityCardBigLoadingDelegate()

            is FullScreenStateItem -> FullScreenStateDelegate()
            is SmallStateItem -> SmallStateDelegate()
            else -> null
        }
    }

    companion object {

        fun newInstance(inputData: TripsScreenContract.InputData): TripsScreen {
            // Input data is converted with toBundle and set as arguments.
            return TripsScreen().apply {
                arguments = inputData.toBundle()
            }
        }

    }

}
