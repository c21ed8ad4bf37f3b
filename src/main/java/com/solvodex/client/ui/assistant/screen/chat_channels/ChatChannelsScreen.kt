/*
 * Shows a list of chat channels, with a toolbar that has search, a menu and a connection-state
 * line. The presentation model is built from the app-wide AppComponent.factory dependencies plus
 * the screen's input data. Each uiState emission sets the toolbar title, the toolbar menu and the
 * connection view. Toolbar menu clicks flow back into the model's itemEventsAction. Scroll
 * commands flow the other way, and create() picks a row delegate for each item type.
 */
package com.solvodex.client.ui.assistant.screen.chat_channels

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.toBundle
import com.solvodex.client.base.bindTo as bindDialogTo
import com.solvodex.client.databinding.ScreenChatChannelsBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.delegates.SmallStateDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.search.bindTo as bindSearchTo
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.quickScrollToTop
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.v2.di.AppComponent

class ChatChannelsScreen : BaseListScreen<ChatChannelsScreenContract.InputData, ChatChannelsScreenPm>(R.layout.screen_chat_channels) {

    companion object {
        /**
         * Input data goes into the fragment arguments instead of a constructor parameter, because
         * Android recreates fragments through the no-argument constructor and only the arguments
         * survive.
         */
        fun newInstance(inputData: ChatChannelsScreenContract.InputData): ChatChannelsScreen {
            val screen = ChatChannelsScreen()
            screen.arguments = inputData.toBundle()
            return screen
        }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(ScreenChatChannelsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.transparent = false
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator = DefaultItemAnimator()

    override fun onBindPresentationModel(pm: ChatChannelsScreenPm) {
        // Call the base binding first so the list wiring from BaseListScreen is in place before
        // the screen-specific bindings below.
        super.onBindPresentationModel(pm)

        // Every state emission rewrites all three toolbar parts, so each state must carry a
        // complete title, menu and connection value, not just the changes.
        pm.uiState.bindTo { state ->
            binding.toolbarView.titleText = state.title
            binding.toolbarView.setMenu(state.menu)
            binding.connectionStateView.setTextAndVisibility(state.connection)
        }

        pm.searchControl.bindSearchTo(binding.toolbarView)

        pm.dialogControl.bindDialogTo(requireContext())

        val toolbarView = binding.toolbarView
        // Menu clicks share the itemEventsAction channel with list items, so the model tells them
        // apart by event content, not by source.
        toolbarView.menuEvents().bindTo(pm.itemEventsAction)

        pm.scrollToTopCommand.bindTo {
            // itemsView is checked again inside the runnable because the view may be destroyed
            // during the 500 ms delay.
            itemsView?.postDelayed({ itemsView?.quickScrollToTop() }, 500)
        }
    }

    /**
     * A new ChatChannelsScreenMapper is built for each model, while the repositories, interactor
     * and services come from the shared factory.
     */
    override fun providePresentationModel(): ChatChannelsScreenPm = ChatChannelsScreenPm(
        AppComponent.factory.syncRepository,
        AppComponent.factory.dataRepository,
        AppComponent.factory.conversationInteractor,
        ChatChannelsScreenMapper(
            AppComponent.factory.textDisplayer,
            AppComponent.factory.chatUiMapper,
            AppComponent.factory.commonUiMapper
        ),
        inputData,
        AppComponent.factory.services
    )

    /**
     * Any item type not listed here gets a null delegate.
     */
    override fun create(item: Item): ItemDelegate? = when (item) {
        is SmallStateItem -> SmallStateDelegate()
        is FullScreenStateItem -> FullScreenStateDelegate()
        is SectionItem -> SectionDelegate()
        is RowTwoLinesItem -> RowTwoLinesDelegate()
        is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
        else -> null
    }

}
