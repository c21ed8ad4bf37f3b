/*
 * Shows a list of location statuses under a toolbar. The fragment builds its presentation model
 * from shared factory dependencies and its input data. It then sets up an opaque toolbar whose
 * back arrow hands back handling to the activity. It keeps the toolbar title in step with the
 * model's UI state and maps each list item type to its delegate. Instances are made through
 * newInstance, which stores the input data as fragment arguments.
 */
package com.solvodex.client.ui.my_trips_details.location_statuses

import android.os.Bundle
import android.view.View

import androidx.core.view.updatePadding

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
import com.solvodex.client.ui.common.delegates.BodyDelegate
import com.solvodex.client.ui.common.delegates.LocationStatusDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.LocationStatusItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class LocationStatusesScreen :
    BaseListScreen<LocationStatusesScreenContract.InputData, LocationStatusesScreenPm>(R.layout.layout_list_toolbar) {
    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE
    
    private val binding by viewBinding(LayoutListToolbarBinding::bind)
    
    override fun providePresentationModel(): LocationStatusesScreenPm {
        val dataRepository = AppComponent.factory.dataRepository
        val tourRepository = AppComponent.factory.tourRepository
        val commonUiMapper = AppComponent.factory.commonUiMapper
        val mapper = LocationStatusesScreenMapper(commonUiMapper)
        val inputData = this.inputData
        val services = AppComponent.factory.services
        return LocationStatusesScreenPm(
            dataRepository = dataRepository,
            tourRepository = tourRepository,
            mapper = mapper,
            inputData = inputData,
            services = services,
        )
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.toolbarView.apply {
            transparent = false
            // This line reads transparent after it was set to false on the line above, so the
            // arrow is created for an opaque toolbar; swapping the two lines would change the icon
            // variant.
            backItem = createBackArrowIcon(transparent)
            backClickListener = {
                activity?.handleBack()
            }
        }
        // Adds 16 dp of top spacing to the list, converted to pixels for the current display.
        binding.itemsView.updatePadding(top = 16.getDp())
    }
    
    override fun onBindPresentationModel(pm: LocationStatusesScreenPm) {
        super.onBindPresentationModel(pm)
        // Sets the toolbar title again each time the model emits a new UI state.
        bindTo(pm.uiState) { uiState ->
            binding.toolbarView.titleText = uiState.title
        }
    }
    
    override fun create(item: Item): ItemDelegate? {
        // Item types not listed here return null and get no delegate from this screen, so a new
        // item type needs its own branch.
        return when (item) {
            is RowLoadingItem -> RowLoadingDelegate()
            is SectionItem -> SectionDelegate()
            is BodyItem -> BodyDelegate()
            is LocationStatusItem -> LocationStatusDelegate()
            else -> null
        }
    }

    companion object {
        fun newInstance(
            inputData: LocationStatusesScreenContract.InputData
        ): LocationStatusesScreen {
            return LocationStatusesScreen().apply {
                // The input data goes through fragment arguments rather than a constructor,
                // because the system re-creates fragments with their no-argument constructor.
                arguments = inputData.toBundle()
            }
        }
    }
}
