/*
 * Shows a country list screen with a toolbar that holds a title, a search field and a menu. The
 * screen builds its presentation model from app-wide factory dependencies and its input data. It
 * then applies the model's UI state to the toolbar and sends toolbar search-back, search-clear and
 * menu events back to the model. List rows are drawn by delegates chosen per item type. Instances
 * come from newInstance, which stores the input data as fragment arguments.
 */
package com.solvodex.client.features.feature_country_picker.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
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
import com.solvodex.client.rxpm.widget.bindTo
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.uikit.toolbar.searchBackClicks
import com.solvodex.client.uikit.toolbar.searchClearClicks
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class CountryPickerScreen : BaseListScreen<CountryPickerScreenContract.InputData, CountryPickerScreenPm>(R.layout.layout_list_toolbar) {

    override val backgroundColorAttr: Int? = R.attr.windows_bg

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding: LayoutListToolbarBinding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds 16dp of top spacing above the list; if itemsView is null, nothing changes.
        itemsView?.updatePadding(top = getDp(16))
        binding.toolbarView.apply {
            transparent = false
            // This reads transparent after it has been set to false, so the back arrow is built
            // for the opaque toolbar. Swapping these two lines would change the icon.
            backItem = createBackArrowIcon(transparent)
            backClickListener = { activity?.handleBack() }
        }
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    override fun providePresentationModel(): CountryPickerScreenPm {
        return CountryPickerScreenPm(
            countryRepository = AppComponent.factory.countryRepository,
            stateMapper = CountryPickerScreenMapper(AppComponent.factory.commonUiMapper),
            inputData = inputData,
            services = AppComponent.factory.services,
        )
    }

    override fun onBindPresentationModel(pm: CountryPickerScreenPm) {
        super.onBindPresentationModel(pm)

        // Each emitted UI state overwrites all of the toolbar's title, search visibility, search
        // hint and menu at once.
        pm.uiState bindTo {
            binding.toolbarView.titleText = it.title
            binding.toolbarView.searchVisible = it.searchVisibility
            binding.toolbarView.searchHint = it.searchHint
            binding.toolbarView.setMenu(it.menu)
        }
        // Connects the model's search input control to the toolbar's search field.
        pm.searchInputControl bindTo binding.toolbarView.searchInputView
        binding.toolbarView.searchBackClicks() bindTo pm.searchBackAction
        binding.toolbarView.searchClearClicks() bindTo pm.searchClearAction
        binding.toolbarView.menuEvents() bindTo pm.itemEventsAction
    }

    /**
     * Returns null for item types other than RowItem and RowLoadingItem, so those types get no
     * delegate from this screen.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowItem -> RowDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            else -> null
        }
    }

    companion object {

        fun newInstance(inputData: CountryPickerScreenContract.InputData): CountryPickerScreen = CountryPickerScreen()
            .apply { arguments = inputData.toBundle() }
    }
}
