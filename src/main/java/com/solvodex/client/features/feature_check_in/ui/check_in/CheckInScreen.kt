/*
 * Shows a check-in screen whose content comes from a presentation model, and sends user input back
 * to it. onViewCreated wires the toolbar, switcher, pager, dropdown and buttons so that each
 * interaction becomes an onParcel or onItemEvent call. onBindPresentationModel subscribes to
 * uiState and redraws the title, menu, switcher, pages and bottom bar on each emission. It also
 * binds the search, dialog and permission controls. providePresentationModel builds the model from
 * AppComponent.factory and the screen's input data, and create picks a list delegate for each item
 * type.
 */
package com.solvodex.client.features.feature_check_in.ui.check_in

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BasePageScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenCheckInBinding
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.Parcel
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.SelectionMode
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract.UiState.BottomBar
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapperImpl
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemEventListener
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.PageDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.PageItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.search.bindTo
import com.solvodex.client.uikit.setCurrentListItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class CheckInScreen : BasePageScreen<CheckInScreenContract.InputData, CheckInScreenPm>(R.layout.screen_check_in) {

    override val backgroundColorAttr = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(ScreenCheckInBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbarView.transparent = false
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // The presentation model gets the first chance to consume back, for example to leave a
            // nested state; the activity's back handling runs only when canHandleBack returns
            // false.
            toolbarView.backClickListener = {
                if (!presentationModel.canHandleBack()) {
                    activity?.handleBack()
                }
            }
            toolbarView.menuEventsListener = { event -> presentationModel.onItemEvent(event) }

            // A switcher item may carry any parcel, but only instances of the contract's Parcel
            // are forwarded; other parcels are silently ignored.
            switcherView.onSwitchListener = { switcherItem ->
                val parcel = switcherItem.parcel
                if (parcel is Parcel) {
                    presentationModel.onParcel(parcel)
                }
            }

            itemsView.apply {
                // User swiping is disabled, so the visible page changes only through
                // setCurrentListItem when the switcher selection in uiState changes. The offscreen
                // limit of 1 keeps the neighbouring pages built.
                offscreenPageLimit = 1
                isUserInputEnabled = false
            }
            adapter.setItemEventListener(object : ItemEventListener {
                override fun onItemEvent(event: ItemEvent) {
                    presentationModel.onItemEvent(event)
                }
            })

            leftButtonView.setOnClickListener {
                // The left button always requests Single selection mode, whatever mode is current;
                // the right button sends AssignTagsAction.
                presentationModel.onParcel(Parcel.ChangeSelectionMode(SelectionMode.Single))
            }
            rightButtonView.setOnClickListener {
                presentationModel.onParcel(Parcel.AssignTagsAction)
            }

            dropdownContainerView.setItemEventListener { event ->
                presentationModel.onItemEvent(event)
            }
        }
    }

    override fun onBindPresentationModel(pm: CheckInScreenPm) {
        super.onBindPresentationModel(pm)

        pm.uiState.bindTo { uiState ->
            with(binding) {
                toolbarView.titleText = uiState.title
                toolbarView.setMenu(uiState.menu)
                switcherView.switcherModel = uiState.switcherModel

                // The page is selected inside the block given to setItems, so it targets the new
                // item list. When switcherModel is null no page is selected, and the toolbar keeps
                // its 8dp elevation.
                adapter.setItems(uiState.items) {
                    uiState.switcherModel?.let { switcherModel ->
                        itemsView.setCurrentListItem(switcherModel.selectedId, true)
                    }
                }

                // No toolbar shadow while the switcher is shown
                toolbarView.elevation = (if (uiState.switcherModel != null) 0.dp else 8.dp).toFloat()

                // The bottom bar container is shown only when this evaluates to true. For example,
                // Items with an empty list still marks the dropdown visible, but the container is
                // hidden. Buttons always show the bar. A null bottomBar hides it, and the dropdown
                // and buttons keep their previous visibility.
                val isVisible = when (val bottomBar = uiState.bottomBar) {
                    is BottomBar.Items -> {
                        dropdownContainerView.isVisible = true
                        bottomBarButtonsView.isVisible = false
                        dropdownContainerView.setItems(bottomBar.value)
                        bottomBar.value.isNotEmpty()
                    }
                    is BottomBar.Buttons -> {
                        dropdownContainerView.isVisible = false
                        bottomBarButtonsView.isVisible = true
                        leftButtonView.setText(bottomBar.left)
                        rightButtonView.setText(bottomBar.right)
                        // Only the right button can be disabled, and only through the rightEnabled
                        // flag; the left button stays clickable.
                        rightButtonView.isEnabled = bottomBar.rightEnabled
                        true
                    }
                    null -> false
                }
                bottomBarContainerView.isVisible = isVisible
            }
        }

        // The search control is bound to the toolbar, which hosts the search UI, while dialogs
        // need a context and permissions need this fragment.
        pm.searchControl.bindTo(binding.toolbarView)

        pm.dialogControl.bindTo(requireContext())
        pm.permissionControl.bindTo(this)
    }

    override fun providePresentationModel(): CheckInScreenPm {
        // The dependencies come from the global AppComponent.factory. The state mapper combines
        // the check-in mapper with the common UI mapper. inputData!! throws if the screen has no
        // input data, so it should be created through newInstance.
        return CheckInScreenPm(
            connectionStatusProvider = AppComponent.factory.networkStatusProvider,
            pref = AppComponent.factory.permissionsPreferences,
            checkInRepository = AppComponent.factory.checkInRepository,
            stateMapper = CheckInScreenStateMapper(CheckInCommonMapperImpl(), AppComponent.factory.commonUiMapper),
            inputData = inputData!!,
            services = AppComponent.factory.services
        )
    }

    /**
     * Returning null for an unknown item type means this screen supplies no delegate for it.
     * PageItem delegates receive this screen as their delegate factory, so items nested inside
     * pages are resolved by this same method.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is PageItem -> PageDelegate(this, listOf(MarginItemDecoration()))
            is SectionItem -> SectionDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

    companion object {

        fun newInstance(inputData: CheckInScreenContract.InputData): CheckInScreen {
            return CheckInScreen().apply {
                // The input data is stored only in the fragment arguments as a bundle, which is
                // where inputData is expected to come from.
                arguments = inputData.toBundle()
            }
        }
    }
}
