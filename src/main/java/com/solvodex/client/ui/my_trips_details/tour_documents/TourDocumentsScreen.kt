/*
 * Shows a list screen with a toolbar for a tour's documents. providePresentationModel builds
 * TourDocumentsScreenPm from dependencies taken from AppComponent.factory plus the screen's
 * inputData. Each emitted UiState sets the toolbar title, and each list item is drawn by a
 * delegate picked from its type. newInstance stores the InputData in the fragment arguments as a
 * bundle.
 */
package com.solvodex.client.ui.my_trips_details.tour_documents

import android.os.Bundle
import android.view.View

import androidx.core.view.updatePadding

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.toBundle
import com.solvodex.client.base.handleBack
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.InputData
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class TourDocumentsScreen :
    BaseListScreen<InputData, TourDocumentsScreenPm>(R.layout.layout_list_toolbar) {
    override val backgroundColorAttr = R.attr.windows_bg

    override val statusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.apply {
            transparent = false
            // The icon is built from the transparent flag, so the flag has to be set to false
            // first or the wrong icon variant would be chosen.
            backItem = createBackArrowIcon(transparent)
            // Back is handed to the hosting activity; if the fragment is detached, activity is
            // null and the click does nothing.
            backClickListener = {
                activity?.handleBack()
            }
        }

        // Gives the list 24dp of space below the toolbar and 16dp at its end.
        binding.itemsView.updatePadding(top = 24.dp, bottom = 16.dp)
    }

    override fun onBindPresentationModel(pm: TourDocumentsScreenPm) {
        super.onBindPresentationModel(pm)

        // Only the title is applied here, and it is replaced on every new UiState.
        pm.uiState bindTo { ui ->
            binding.toolbarView.titleText = ui.title
        }
    }

    override fun providePresentationModel(): TourDocumentsScreenPm {
        val urlResolver = AppComponent.factory.urlResolver
        return TourDocumentsScreenPm(
            urlResolver = urlResolver,
            tourRepository = AppComponent.factory.tourRepository,
            stateMapper = TourDocumentsScreenStateMapper(
                commonUiMapper = AppComponent.factory.commonUiMapper
            ),
            inputData = inputData,
            services = AppComponent.factory.services,
        )
    }

    /**
     * Only RowItem and RowLoadingItem get a delegate; every other item type gets null.
     */
    override fun create(item: Item): ItemDelegate? = when (item) {
        is RowItem -> RowDelegate()
        is RowLoadingItem -> RowLoadingDelegate()
        else -> null
    }

    companion object {
        /**
         * Use this rather than the bare constructor so the input data travels in arguments.
         */
        fun newInstance(inputData: InputData) = TourDocumentsScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
