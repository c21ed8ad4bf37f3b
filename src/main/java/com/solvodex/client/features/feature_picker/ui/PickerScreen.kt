/*
 * A bottom-sheet list screen for picking from items supplied by an interactor, which is looked up
 * by a key in the input data. It builds its presentation model from that interactor and a mapper,
 * then draws each UI state it emits: the toolbar title and menu, full-screen mode, and an optional
 * bottom action button. Search input is bound to the toolbar. Toolbar menu events and
 * action-button clicks go back to the presentation model, and list rows are drawn by a delegate
 * chosen for each item type.
 */
package com.solvodex.client.features.feature_picker.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListBottomSheetScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutBottomSheetListToolbarBinding
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.InputData
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract.Parcel
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesLoadingDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.uikit.bottom_sheet.BottomSheetHelper
import com.solvodex.client.uikit.button.ButtonModel
import com.solvodex.client.uikit.search.bindTo
import com.solvodex.client.uikit.toolbar.createBackCrossIcon
import com.solvodex.client.v2.di.AppComponent

class PickerScreen :
    BaseListBottomSheetScreen<InputData, PickerScreenPm>() {

    override fun getContentLayoutId(): Int = R.layout.layout_bottom_sheet_list_toolbar
    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(LayoutBottomSheetListToolbarBinding::bind)

    /**
     * Created in onViewCreated; the safe call in the state binding means a state applied before
     * that does not change full-screen mode.
     */
    private var bottomSheetHelper: BottomSheetHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.apply {
            transparent = false
            background = null
            // Must follow the assignment of transparent above, because the icon is built for the
            // toolbar's current, non-transparent look.
            backItem = createBackCrossIcon(transparent)
            backClickListener = { activity?.handleBack() }
            menuEventsListener = { event ->
                presentationModel.onItemEvent(event)
            }
        }

        // A listener is attached only when the input data has an action button; the parcel is read
        // again at click time and may be null, and it is passed on as it is.
        if (inputData.actionButton != null) {
            binding.actionButtonView.setOnClickListener {
                presentationModel.onParcel(Parcel.ButtonClick(inputData.actionButton?.parcel))
            }
        }

        // The helper gets the ids of the toolbar and the list, and needs onViewCreated called once
        // it is constructed.
        bottomSheetHelper = BottomSheetHelper(this, R.id.toolbarView, R.id.itemsView)
        bottomSheetHelper?.onViewCreated()
    }

    override fun providePresentationModel(): PickerScreenPm {
        // The same interactor instance is given to both the presentation model and the mapper, so
        // both work on shared data.
        val pickerScreenInteractor = AppComponent.factory.pickerScreenInteractorRegistry
            .getInteractor(inputData.interactorKey)

        return PickerScreenPm(
            interactor = pickerScreenInteractor,
            stateMapper = PickerScreenMapper(
                inputData = inputData,
                interactor = pickerScreenInteractor,
                commonUiMapper = AppComponent.factory.commonUiMapper
            ),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    override fun onBindPresentationModel(pm: PickerScreenPm) {
        super.onBindPresentationModel(pm)
        // Each emitted state redraws the title, menu, full-screen flag and button; when isSearch
        // is true, the sheet is asked to go full screen.
        pm.uiState bindTo { uiState ->
            binding.toolbarView.titleText = uiState.title
            binding.toolbarView.setMenu(uiState.toolbarMenuItems)
            bottomSheetHelper?.setFullScreenRequired(uiState.isSearch)

            // Visibility takes the value of the if-expression: with a button, the model and style
            // are applied first and the result is VISIBLE; without one it is GONE, and the button
            // keeps its last model.
            binding.bottomBarView.visibility = if (uiState.actionButton != null) {
                binding.actionButtonView.setModelAndVisibility(
                    ButtonModel(
                        text = uiState.actionButton.text,
                        enabled = uiState.actionButton.enabled,
                    )
                )
                binding.actionButtonView.setStyle(
                    style = uiState.actionButton.style,
                    color = uiState.actionButton.color
                )
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        pm.searchControl bindTo binding.toolbarView
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator? = DefaultItemAnimator()

    /**
     * Any item type not listed gets no delegate (null).
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowItem -> RowDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

    companion object {
        fun newInstance(inputData: InputData): PickerScreen {
            // Input data reaches the screen only through its arguments bundle, not through a
            // constructor parameter.
            return PickerScreen().apply { arguments = inputData.toBundle() }
        }
    }
}
