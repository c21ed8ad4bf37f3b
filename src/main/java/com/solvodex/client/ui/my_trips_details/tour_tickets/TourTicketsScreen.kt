/*
 * Shows a tour's tickets in a list under a toolbar. The screen reads its input from the arguments
 * bundle and builds its presentation model from AppComponent.factory dependencies. Each UiState
 * sets the toolbar's title and status texts. create chooses a row delegate for each list item.
 */
package com.solvodex.client.ui.my_trips_details.tour_tickets

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class TourTicketsScreen : BaseListScreen<TourTicketsScreenContract.InputData, TourTicketsScreenPm>(
    R.layout.layout_list_toolbar
) {

    companion object {

        /**
         * Packs inputData into the fragment arguments with toBundle, so the input is kept in the
         * arguments instead of being passed to the empty constructor.
         */
        fun newInstance(inputData: TourTicketsScreenContract.InputData): TourTicketsScreen {
            return TourTicketsScreen().also { it.arguments = inputData.toBundle() }
        }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbarView.apply {
                transparent = false
                // Reads the transparent flag set on the line above, so the arrow icon is built for
                // an opaque toolbar; swapping these two assignments would hand createBackArrowIcon
                // a different value.
                backItem = createBackArrowIcon(transparent)
                // Back taps go to the host activity's handleBack; if the screen is detached,
                // activity is null and the tap does nothing.
                backClickListener = {
                    activity?.handleBack()
                }
            }

            itemsView.apply {
                // Only the top and bottom padding change; left and right keep their current
                // values, and dp turns 24 and 16 into pixels.
                updatePadding(
                    top = 24.dp,
                    bottom = 16.dp
                )
            }
        }
    }

    override fun onBindPresentationModel(pm: TourTicketsScreenPm) {
        super.onBindPresentationModel(pm)

        // Each emitted UiState rewrites both toolbar texts; its items field is not read in this
        // block.
        pm.uiState bindTo {
            binding.apply {
                toolbarView.titleText = it.title
                toolbarView.statusText = it.status
            }
        }

        // requireContext throws if the screen is not attached, so this binding must run while a
        // context exists.
        pm.dialogControl.bindTo(requireContext())
    }

    /**
     * The state mapper wraps the shared commonUiMapper, and inputData carries the tourId through
     * to the model.
     */
    override fun providePresentationModel(): TourTicketsScreenPm {
        return TourTicketsScreenPm(
            externalAppInteractor = AppComponent.factory.externalAppInteractor,
            blockingProgress = AppComponent.factory.blockingProgress,
            fileRepository = AppComponent.factory.fileRepository,
            urlResolver = AppComponent.factory.urlResolver,
            tourRepository = AppComponent.factory.tourRepository,
            stateMapper = TourTicketsScreenStateMapper(AppComponent.factory.commonUiMapper),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * RowItem and RowLoadingItem get new delegates; any other item type gets null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowItem -> RowDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            else -> null
        }
    }
}
