/*
 * Shows a chat member's profile as an item list under a toolbar. The screen is built through
 * newInstance, which stores the input data as arguments; providePresentationModel reads that input
 * and builds the presentation model from dependencies held by AppComponent.factory. The list
 * renders items through create, which picks a delegate for each item type.
 */
package com.solvodex.client.ui.assistant.screen.chat_member_profile

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.ui.common.delegates.CenteredImageDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.items.CenteredImageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class ChatMemberProfileScreen() : BaseListScreen<ChatMemberProfileScreenContract.InputData, ChatMemberProfileScreenPm>(R.layout.layout_list_toolbar) {

    companion object {

        /**
         * The factory puts the input data into the arguments, and providePresentationModel later
         * asserts that inputData is non-null.
         */
        fun newInstance(inputData: ChatMemberProfileScreenContract.InputData): ChatMemberProfileScreen {
            val screen = ChatMemberProfileScreen()
            screen.arguments = inputData.toBundle()
            return screen
        }
    }

    override val backgroundColorAttr = R.attr.windows_bg

    override val statusBarConfig = StatusBarConfig.WHITE

    private val binding: LayoutListToolbarBinding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // This must be set before the back icon is created, because the icon is built from the
            // current transparent value, which is false here.
            toolbarView.transparent = false
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // Back clicks are passed to the hosting activity; if the screen has no activity, the
            // click does nothing.
            toolbarView.backClickListener = {
                activity?.handleBack()
            }
        }
    }

    override fun onBindPresentationModel(pm: ChatMemberProfileScreenPm) {
        super.onBindPresentationModel(pm)
    }

    override fun providePresentationModel(): ChatMemberProfileScreenPm {
        val dataRepository = AppComponent.factory.dataRepository
        val externalAppInteractor = AppComponent.factory.externalAppInteractor
        val conversationInteractor = AppComponent.factory.conversationInteractor
        val chatUiMapper = AppComponent.factory.chatUiMapper
        // The screen-specific mapper wraps the shared chat UI mapper rather than replacing it.
        val mapper = ChatMemberProfileScreenMapper(chatUiMapper)
        val inputData = this.inputData
        val services = AppComponent.factory.services

        // The !! on inputData throws a NullPointerException when the screen has no input data.
        return ChatMemberProfileScreenPm(
            externalAppInteractor,
            dataRepository,
            conversationInteractor,
            mapper,
            inputData!!,
            services
        )
    }

    /**
     * Only CenteredImageItem and RowItem get a delegate; any other item type yields null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is CenteredImageItem -> CenteredImageDelegate()
            is RowItem -> RowDelegate()
            else -> null
        }
    }
}
