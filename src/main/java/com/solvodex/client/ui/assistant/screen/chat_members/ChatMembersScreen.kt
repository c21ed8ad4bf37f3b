/*
 * Shows the members of one conversation as a list under a toolbar, on top of BaseListScreen. The
 * presentation model is built from AppComponent.factory dependencies plus the screen's InputData.
 * Its uiState sets the toolbar title and image, and its dialogControl shows dialogs in this
 * screen's context. The create method picks the delegate that draws each list item by the item's
 * type.
 */
package com.solvodex.client.ui.assistant.screen.chat_members

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.assistant.screen.chat_members.ChatMembersScreenContract.InputData
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class ChatMembersScreen :
    BaseListScreen<InputData, ChatMembersScreenPm>(R.layout.layout_list_toolbar) {
    companion object {
        /**
         * Packs the input data into the fragment arguments with toBundle, so the conversation id
         * stays with the fragment when Android recreates it. Create the screen through this method
         * instead of the bare constructor.
         */
        fun newInstance(inputData: InputData): ChatMembersScreen {
            return ChatMembersScreen().apply {
                arguments = inputData.toBundle()
            }
        }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbarView.apply {
                this.transparent = false
                // Here transparent is the toolbar's own property, which was set to false on the
                // line above. Because of that order, the back arrow is built for a non-transparent
                // toolbar.
                backItem = createBackArrowIcon(transparent)
                // Passes back presses to the host activity's handleBack. When the fragment is
                // detached, activity is null and the click does nothing.
                backClickListener = {
                    activity?.handleBack()
                }
            }
            // Adds 16 dp of top padding to the list, converted to pixels, so the first row sits
            // below the toolbar.
            itemsView.updatePadding(top = 16.dp)
        }
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    override fun onBindPresentationModel(pm: ChatMembersScreenPm) {
        super.onBindPresentationModel(pm)
        // On every uiState emission, the title and image are written again. A null image is passed
        // straight to the toolbar.
        pm.uiState.bindTo { ui ->
            binding.toolbarView.titleText = ui.title
            binding.toolbarView.image = ui.image
        }
        // Dialogs need a Context, so the dialog control is bound here, when the screen is attached
        // and requireContext succeeds.
        pm.dialogControl.bindTo(requireContext())
    }

    override fun providePresentationModel(): ChatMembersScreenPm {
        return ChatMembersScreenPm(
            dataRepository = AppComponent.factory.dataRepository,
            externalAppInteractor = AppComponent.factory.externalAppInteractor,
            conversationInteractor = AppComponent.factory.conversationInteractor,
            mapper = ChatMembersScreenMapper(
                chatUiMapper = AppComponent.factory.chatUiMapper,
                commonUiMapper = AppComponent.factory.commonUiMapper
            ),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * Chooses a delegate by the runtime item type. Any item other than a section, two-line row or
     * loading row gets null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is SectionItem -> SectionDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            else -> null
        }
    }
}
