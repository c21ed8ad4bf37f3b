/*
 * Shows a toolbar title and a list holding one block of pre-trip text passed in as arguments.
 * newInstance stores the InputData in the fragment arguments, and providePresentationModel hands
 * that input, a state mapper and the app services to PreTripTextScreenPm. The toolbar and list
 * padding are set up when the view is created, then the model's titleState is bound to the
 * toolbar, while create picks the delegate that draws each list item.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip_text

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
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract.InputData
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class PreTripTextScreen : BaseListScreen<InputData, PreTripTextScreenPm>(R.layout.layout_list_toolbar) {

    companion object {

        /**
         * The input travels in the arguments Bundle, since Android recreates fragments through
         * their no-argument constructor.
         */
        fun newInstance(inputData: InputData) = PreTripTextScreen().apply {
            arguments = inputData.toBundle()
        }
    }

    override val backgroundColorAttr = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    private val binding: LayoutListToolbarBinding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbarView.transparent = false
            // Reads transparent, so it has to come after the line above; the arrow icon is chosen
            // for the opaque toolbar.
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            toolbarView.backClickListener = { activity?.handleBack() }
            // Adds 16 above and 8 below the list, both given through getDp.
            itemsView.updatePadding(top = 16.getDp(), bottom = 8.getDp())
        }
    }

    override fun onBindPresentationModel(pm: PreTripTextScreenPm) {
        super.onBindPresentationModel(pm)
        // Each title the model emits replaces the toolbar text; the model emits it once, in
        // onCreate.
        pm.titleState bindTo { binding.toolbarView.title = it }
    }

    override fun providePresentationModel() = PreTripTextScreenPm(
        stateMapper = PreTripTextScreenStateMapper(),
        inputData = inputData,
        services = AppComponent.factory.services
    )

    /**
     * Only BodyItem rows get a delegate and any other item yields null; the mapper only ever
     * produces BodyItem.
     */
    override fun create(item: Item): ItemDelegate? = when (item) {
        is BodyItem -> BodyDelegate()
        else -> null
    }
}
