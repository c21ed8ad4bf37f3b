/*
 * Shows a list of chat message templates, driven by a presentation model built from the app
 * component's conversation interactor, a mapper, the screen's input data and services. On view
 * creation the fragment routes toolbar back, menu and dropdown events into the presentation model.
 * On binding, it renders each uiState into the toolbar title, menu and bottom items, and binds
 * search and a delayed scroll-to-top. List rows are drawn by delegates chosen per item type, and
 * newInstance puts the input data into the fragment arguments.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_template

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenChatMessageTemplatesBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesLoadingDelegate
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.uikit.quickScrollToTop
import com.solvodex.client.uikit.search.bindTo
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class ChatMessageTemplatesScreen : BaseListScreen<ChatMessageTemplatesScreenContract.InputData, ChatMessageTemplatesScreenPm>(
    R.layout.screen_chat_message_templates
) {
    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(ScreenChatMessageTemplatesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top padding is changed, to 16 dp, while the other sides keep their current
        // values; if itemsView is null this step is skipped.
        itemsView?.let {
            it.setPadding(
                it.paddingLeft,
                16.dp,
                it.paddingRight,
                it.paddingBottom
            )
        }

        with(binding) {
            toolbarView.transparent = false
            // This runs after transparent is set to false, because createBackArrowIcon takes that
            // flag to pick the icon.
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            toolbarView.backClickListener = { activity?.handleBack() }
            // Toolbar menu events and dropdown item events both go to the same onItemEvent
            // handler, so the presentation model tells them apart.
            toolbarView.menuEventsListener = { presentationModel.onItemEvent(it) }
            dropdownContainerView.setItemEventListener { presentationModel.onItemEvent(it) }
        }
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator? = DefaultItemAnimator()

    override fun providePresentationModel(): ChatMessageTemplatesScreenPm =
        ChatMessageTemplatesScreenPm(
            AppComponent.factory.conversationInteractor,
            ChatMessageTemplatesScreenMapper(AppComponent.factory.commonUiMapper),
            inputData,
            AppComponent.factory.services,
        )

    override fun onBindPresentationModel(pm: ChatMessageTemplatesScreenPm) {
        super.onBindPresentationModel(pm)

        pm.uiState bindTo { uiState ->
            with(binding) {
                toolbarView.titleText = uiState.title
                toolbarView.setMenu(uiState.menu)
                dropdownContainerView.setItems(uiState.bottomItems)
                // The bottom bar is hidden when there are no bottom items, so an empty list gives
                // isVisible false.
                bottomBarContainerView.isVisible = uiState.bottomItems.isNotEmpty()
            }
        }
        pm.searchControl bindTo binding.toolbarView
        pm.scrollToTopCommand bindTo {
            // The scroll waits 500 ms, and itemsView is read again inside the runnable, so nothing
            // happens if it is null by then.
            itemsView?.postDelayed({ itemsView?.quickScrollToTop() }, 500)
        }
    }

    override fun create(item: Item): ItemDelegate? {
        // Any item of another type gets null, so this screen provides no delegate for it.
        return when (item) {
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

    companion object {
        fun newInstance(inputData: ChatMessageTemplatesScreenContract.InputData): ChatMessageTemplatesScreen =
            ChatMessageTemplatesScreen().apply { arguments = inputData.toBundle() }
    }
}
