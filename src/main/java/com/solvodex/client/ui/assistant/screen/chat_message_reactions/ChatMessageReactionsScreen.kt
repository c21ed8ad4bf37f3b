/*
 * Shows a list screen whose content comes from a presentation model built from app-wide factory
 * dependencies and the screen's input data. The view is set up once in onViewCreated, and binding
 * then connects both directions: each UI state fills the toolbar title and the tab strip, and tab
 * selections go back to the model after a short debounce. List rows are drawn by delegates chosen
 * per item type in create.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_reactions

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenMessageReactionsBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract.InputData
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.tabSelectionChanges
import com.solvodex.client.uikit.tab_layout.TabLayout
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

import java.util.concurrent.TimeUnit

class ChatMessageReactionsScreen :
    BaseListScreen<InputData, ChatMessageReactionsScreenPm>(R.layout.screen_message_reactions) {

    companion object {
        /**
         * The input is stored as the fragment's argument bundle, which Android restores when it
         * recreates the fragment, so the screen gets the same input after process death or a
         * configuration change.
         */
        fun newInstance(inputData: InputData): ChatMessageReactionsScreen =
            ChatMessageReactionsScreen().also { it.arguments = inputData.toBundle() }
    }

    private val binding by viewBinding(ScreenMessageReactionsBinding::bind)

    override val backgroundColorAttr = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    /**
     * Returning a DefaultItemAnimator makes changes to the list rows animate.
     */
    override fun createItemAnimator(): RecyclerView.ItemAnimator = DefaultItemAnimator()

    /**
     * Every dependency comes from AppComponent.factory, and a new mapper is made for each
     * presentation model, so mapper instances are not shared between screens.
     */
    override fun providePresentationModel(): ChatMessageReactionsScreenPm {
        return ChatMessageReactionsScreenPm(
            dataRepository = AppComponent.factory.dataRepository,
            conversationInteractor = AppComponent.factory.conversationInteractor,
            mapper = ChatMessageReactionsScreenMapper(
                chatUiMapper = AppComponent.factory.chatUiMapper,
                commonUiMapper = AppComponent.factory.commonUiMapper
            ),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.apply {
            // transparent must be set before the next line, because createBackArrowIcon reads it
            // to pick the icon.
            transparent = false
            backItem = createBackArrowIcon(transparent)
            // activity is null once the fragment is detached, and then a back click does nothing.
            backClickListener = { activity?.handleBack() }
        }

        binding.tabsView.apply {
            setTabsGravity(TabLayout.Gravity.START)
            setTabsMode(TabLayout.Mode.SCROLLABLE)
        }
    }

    override fun onBindPresentationModel(pm: ChatMessageReactionsScreenPm) {
        super.onBindPresentationModel(pm)
        // Each state replaces the whole tab list and passes currentTabId so the model's selected
        // tab is shown.
        pm.uiState bindTo { ui ->
            binding.toolbarView.titleText = ui.title
            binding.tabsView.setItems(ui.tabs, ui.currentTabId)
        }
        pm.dialogControl.bindTo(requireContext())
        // With a 100 ms debounce, switching to tab A and then tab B within 80 ms sends only B to
        // tabSelectedAction.
        binding.tabsView.tabSelectionChanges()
            .debounce(100L, TimeUnit.MILLISECONDS)
            .bindTo(pm.tabSelectedAction)
    }

    /**
     * Item types not listed here get null, meaning this screen provides no delegate for them.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is SectionItem -> SectionDelegate()
            is RowItem -> RowDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }
}
