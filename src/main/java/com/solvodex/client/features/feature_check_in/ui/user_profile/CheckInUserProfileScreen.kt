/*
 * Shows a check-in user's profile as a list under a toolbar. The presentation model is built from
 * AppComponent.factory dependencies plus the input data read from the fragment arguments, which is
 * why newInstance is the way to create the screen. The PM's uiState sets the toolbar's image,
 * title, status and menu, and toolbar menu clicks flow back into pm.itemEventsAction. List items
 * coming from the PM are drawn by delegates chosen in create by item type.
 */
package com.solvodex.client.features.feature_check_in.ui.user_profile

import android.os.Bundle
import android.view.View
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
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class CheckInUserProfileScreen :
    BaseListScreen<CheckInUserProfileScreenContract.InputData, CheckInUserProfileScreenPm>(R.layout.layout_list_toolbar) {

    /**
     * Background colour attribute applied to this screen.
     */
    override val backgroundColorAttr: Int? = R.attr.windows_bg

    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    /**
     * View binding for layout_list_toolbar, used for all toolbar setup below.
     */
    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a 16dp top padding to the list and keeps the other paddings; nothing happens if
        // itemsView is null.
        itemsView?.let { it.setPadding(it.paddingLeft, 16.dp, it.paddingRight, it.paddingBottom) }
        // transparent has to be set before the next line, because createBackArrowIcon picks the
        // icon from this flag.
        binding.toolbarView.transparent = false
        binding.toolbarView.backItem = createBackArrowIcon(binding.toolbarView.transparent)
        // Back clicks go to the host activity's handleBack; when the fragment has no activity, the
        // click does nothing.
        binding.toolbarView.backClickListener = { activity?.handleBack() }
    }

    /**
     * Uses the stock RecyclerView animator for item changes.
     */
    override fun createItemAnimator(): RecyclerView.ItemAnimator? {
        return DefaultItemAnimator()
    }

    /**
     * inputData!! throws when the fragment was created without arguments. The PM and the state
     * mapper each receive their own CheckInCommonMapperImpl instance.
     */
    override fun providePresentationModel(): CheckInUserProfileScreenPm {
        return CheckInUserProfileScreenPm(
            blockingProgress = AppComponent.factory.blockingProgress,
            conversationInteractor = AppComponent.factory.conversationInteractor,
            dataRepository = AppComponent.factory.dataRepository,
            checkInRepository = AppComponent.factory.checkInRepository,
            checkInCommonMapper = CheckInCommonMapperImpl(),
            stateMapper = CheckInUserProfileScreenMapper(AppComponent.factory.commonUiMapper, CheckInCommonMapperImpl()),
            inputData = inputData!!,
            services = AppComponent.factory.services
        )
    }

    override fun onBindPresentationModel(pm: CheckInUserProfileScreenPm) {
        // The base binding runs first, and then the toolbar bindings specific to this screen are
        // added.
        super.onBindPresentationModel(pm)
        pm.uiState
            .bindTo {
                // Each emitted UI state overwrites all four toolbar properties at once.
                binding.toolbarView.image = it.image
                binding.toolbarView.titleText = it.title
                binding.toolbarView.statusText = it.status
                binding.toolbarView.setMenu(it.menu)
            }
        // Menu clicks on the toolbar are sent to the PM through itemEventsAction.
        binding.toolbarView.menuEvents()
            .bindTo(pm.itemEventsAction)
    }

    override fun create(item: Item): ItemDelegate? {
        // Only these five item types get a delegate here; any other item returns null.
        return when (item) {
            is RowItem -> RowDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
            is SectionItem -> SectionDelegate()
            else -> null
        }
    }

    companion object {
        /**
         * The input data is stored as the fragment's arguments bundle, which is what inputData is
         * later read from.
         */
        fun newInstance(inputData: CheckInUserProfileScreenContract.InputData): CheckInUserProfileScreen {
            val screen = CheckInUserProfileScreen()
            screen.arguments = inputData.toBundle()
            return screen
        }
    }
}
