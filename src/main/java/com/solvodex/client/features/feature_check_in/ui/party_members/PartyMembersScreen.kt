/*
 * Builds a list screen with a toolbar that shows one tour member's check-in data.
 * providePresentationModel builds PartyMembersScreenPm from app-wide dependencies, a mapper and
 * the screen's inputData. Each uiState emission fills the toolbar's image, title and subtitle,
 * while create picks which delegate renders each list item type. newInstance packs InputData into
 * the fragment arguments with toBundle.
 */
package com.solvodex.client.features.feature_check_in.ui.party_members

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
import com.solvodex.client.features.feature_check_in.ui.mapper.CheckInCommonMapperImpl
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract.InputData
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

internal class PartyMembersScreen : BaseListScreen<InputData, PartyMembersScreenPm>(
    R.layout.layout_list_toolbar
) {
    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE
    /**
     * The binding is resolved against the layout_list_toolbar layout passed to the base
     * constructor, so toolbarView must exist in that layout.
     */
    private val binding by viewBinding<LayoutListToolbarBinding>()

    override fun providePresentationModel() = PartyMembersScreenPm(
        AppComponent.factory.checkInRepository,
        PartyMembersScreenMapper(CheckInCommonMapperImpl(), AppComponent.factory.commonUiMapper),
        inputData,
        AppComponent.factory.services
    )

    override fun onBindPresentationModel(pm: PartyMembersScreenPm) {
        super.onBindPresentationModel(pm)

        // Every uiState emission overwrites all three toolbar fields; an image of null is assigned
        // as-is rather than skipped.
        pm.uiState.bindTo { ui ->
            binding.toolbarView.image = ui.image
            binding.toolbarView.titleText = ui.title
            binding.toolbarView.subTitleText = ui.subTitle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips the padding when itemsView is null; otherwise the list gets a 16 dp
        // top inset.
        itemsView?.updatePadding(
            top = getDp(16)
        )

        // This must come before the next line, because the back icon is built from the current
        // transparent flag, so here it is always built for an opaque toolbar.
        binding.toolbarView.transparent = false
        binding.toolbarView.backItem = createBackArrowIcon(binding.toolbarView.transparent)
        // Back taps are passed to the host activity's handleBack; if the fragment is detached,
        // activity is null and nothing happens.
        binding.toolbarView.backClickListener = { activity?.handleBack() }
    }

    /**
     * Maps each supported item class to a new delegate instance; any other item type returns null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is RowItem -> RowDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
            is SectionItem -> SectionDelegate()
            else -> null
        }
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator? {
        return DefaultItemAnimator()
    }

    companion object {
        fun newInstance(inputData: InputData) = PartyMembersScreen().apply { arguments = inputData.toBundle() }
    }
}
