/*
 * Shows a list of pre-trip items for one tour and type, with a toolbar title and a back arrow. The
 * screen's input is stored in its arguments, then handed to a presentation model that also gets
 * its URL resolver, tour repository, services and a fresh state mapper from the app-wide factory.
 * The model's title state drives the toolbar. Its list items are drawn by delegates chosen in
 * create.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip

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
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.my_trips_details.pre_trip.PreTripTypeScreenContract.InputData
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class PreTripTypeScreen : BaseListScreen<InputData, PreTripTypeScreenPm>(R.layout.layout_list_toolbar) {

    companion object {
        /**
         * Keeping the input in the fragment arguments means it is saved and restored by the
         * platform when the fragment is recreated.
         */
        fun newInstance(inputData: InputData) = PreTripTypeScreen().apply {
            arguments = inputData.toBundle()
        }
    }

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE
    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbarView.apply {
                transparent = false
                // The icon is derived from transparent, so transparent must be assigned first or
                // the arrow would match the previous toolbar style.
                backItem = createBackArrowIcon(transparent)
                backClickListener = { activity?.handleBack() }
            }

            // Only the vertical padding changes: the top becomes 24dp and the bottom 16dp, while
            // left and right stay as the layout set them.
            itemsView.setPadding(
                itemsView.paddingLeft,
                24.getDp(),
                itemsView.paddingRight,
                16.getDp()
            )
        }
    }

    override fun onBindPresentationModel(pm: PreTripTypeScreenPm) {
        super.onBindPresentationModel(pm)

        // Each new title value from the model replaces the toolbar text.
        pm.titleState bindTo { binding.toolbarView.title = it }
    }

    override fun providePresentationModel() = PreTripTypeScreenPm(
        urlResolver = AppComponent.factory.urlResolver,
        tourRepository = AppComponent.factory.tourRepository,
        stateMapper = PreTripTypeScreenStateMapper(),
        inputData = inputData,
        services = AppComponent.factory.services
    )

    /**
     * Only RowItem gets a delegate (RowDelegate); any other item type yields null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowItem -> RowDelegate()
            else -> null
        }
    }

}
