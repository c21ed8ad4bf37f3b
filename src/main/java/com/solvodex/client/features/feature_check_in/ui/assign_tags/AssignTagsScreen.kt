/*
 * Shows the check-in tag-assignment list and lets the user apply or unboard. The presentation
 * model is built from app-wide factory dependencies plus inputData. Clicks go to it as Parcel
 * values, and each UI state it emits redraws the toolbar and both buttons. List rows are drawn by
 * delegates picked per item type.
 */
package com.solvodex.client.features.feature_check_in.ui.assign_tags

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.databinding.ScreenAssignTagsBinding
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapperImpl
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.DropdownDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.DropdownItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class AssignTagsScreen :
    BaseListScreen<AssignTagsScreenContract.InputData, AssignTagsScreenPm>(R.layout.screen_assign_tags) {

    override val statusBarConfig = StatusBarConfig.WHITE

    override val backgroundColorAttr: Int = R.attr.windows_bg

    private val binding by viewBinding(ScreenAssignTagsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbarView.transparent = false
            // The back icon is chosen from the transparency flag, so the flag must be set on the
            // line above first.
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // If the fragment is detached, activity is null and the safe call skips back handling.
            toolbarView.backClickListener = { activity?.handleBack() }

            primaryButtonView.setOnClickListener {
                // Both buttons only forward a Parcel. Whether applying or unboarding is allowed is
                // decided by the presentation model.
                presentationModel.onParcel(AssignTagsScreenContract.Parcel.Apply)
            }

            secondaryButtonView.setOnClickListener {
                presentationModel.onParcel(AssignTagsScreenContract.Parcel.UnBoard)
            }
        }
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator = DefaultItemAnimator()

    override fun onBindPresentationModel(pm: AssignTagsScreenPm) {
        super.onBindPresentationModel(pm)

        // Each emission rewrites every toolbar field and the model and visibility of both buttons,
        // so no earlier state carries over.
        pm.uiState.bindTo { uiState ->
            with(binding) {
                toolbarView.image = uiState.image
                toolbarView.titleText = uiState.title
                toolbarView.subTitleText = uiState.subTitle
                primaryButtonView.setModelAndVisibility(uiState.saveButton)
                secondaryButtonView.setModelAndVisibility(uiState.secondaryButton)
            }
        }

        // requireContext throws if the fragment has no context at bind time.
        pm.dialogControl.bindTo(requireContext())
    }

    override fun providePresentationModel(): AssignTagsScreenPm = AssignTagsScreenPm(
        connectionStatusProvider = AppComponent.factory.networkStatusProvider,
        checkInRepository = AppComponent.factory.checkInRepository,
        stateMapper = AssignTagsScreenStateMapper(CheckInCommonMapperImpl()),
        inputData = inputData,
        services = AppComponent.factory.services
    )

    /**
     * A row's item type picks its delegate, and any other item type gets null.
     */
    override fun create(item: Item): ItemDelegate? = when (item) {
        is SectionItem -> SectionDelegate()
        is RowTwoLinesItem -> RowTwoLinesDelegate()
        is RowLoadingItem -> RowLoadingDelegate()
        is DropdownItem -> DropdownDelegate()
        else -> null
    }

    companion object {
        /**
         * The input data is stored only as the arguments bundle, so this factory is how callers
         * pass it.
         */
        fun newInstance(inputData: AssignTagsScreenContract.InputData): AssignTagsScreen =
            AssignTagsScreen().apply { arguments = inputData.toBundle() }
    }
}
