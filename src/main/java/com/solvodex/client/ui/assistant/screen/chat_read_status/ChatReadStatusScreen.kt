/*
 * Shows a list of chat read status rows under a toolbar. newInstance stores the InputData in the
 * fragment arguments, and providePresentationModel builds the presentation model from
 * AppComponent's factory together with that input. onViewCreated sets up the toolbar and list
 * padding. onBindPresentationModel then copies each UI state's title and image into the toolbar
 * and attaches dialog handling to the current context. create picks a view delegate for each item
 * type the list can contain: sections, one-line rows, two-line rows and loading rows.
 */
package com.solvodex.client.ui.assistant.screen.chat_read_status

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
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreenContract.InputData
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowTwoLinesDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

internal class ChatReadStatusScreen : BaseListScreen<InputData, ChatReadStatusScreenPm>(R.layout.layout_list_toolbar) {

    companion object {
        fun newInstance(inputData: InputData): ChatReadStatusScreen {
            return ChatReadStatusScreen().apply {
                // The input travels as a Bundle in arguments rather than through a constructor,
                // because Android rebuilds fragments with the no-argument constructor and restores
                // their arguments.
                arguments = inputData.toBundle()
            }
        }
    }

    override val backgroundColorAttr: Int = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE

    private val binding: LayoutListToolbarBinding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Sets the toolbar to opaque before the icon is created, because createBackArrowIcon
            // reads that flag; in the other order, the icon would be chosen for the old value.
            toolbarView.transparent = false
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            // The safe call does nothing if the fragment is no longer attached to an activity.
            toolbarView.backClickListener = { activity?.handleBack() }
            // Adds 16 dp above the first list item so it doesn't touch the toolbar.
            itemsView.updatePadding(top = 16.dp)
        }
    }

    /**
     * Gives the list the standard RecyclerView add, remove and change animations.
     */
    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    override fun onBindPresentationModel(pm: ChatReadStatusScreenPm) {
        super.onBindPresentationModel(pm)
        // Runs on every UI state emission, so the toolbar always shows the latest title and image.
        pm.uiState.bindTo { ui ->
            binding.toolbarView.titleText = ui.title
            binding.toolbarView.image = ui.image
        }
        // requireContext throws if the fragment has no context, so this binding must happen while
        // the fragment is attached.
        pm.dialogControl.bindTo(
            context = requireContext(),
        )
    }

    override fun providePresentationModel(): ChatReadStatusScreenPm {
        with(AppComponent.factory) {
            // A new mapper is built for each presentation model, taking the chat and common UI
            // mappers from the same factory.
            return ChatReadStatusScreenPm(
                dataRepository = dataRepository,
                externalAppInteractor = externalAppInteractor,
                conversationInteractor = conversationInteractor,
                mapper = ChatReadStatusScreenMapper(
                    chatUiMapper = chatUiMapper,
                    commonUiMapper = commonUiMapper,
                ),
                inputData = inputData,
                services = services,
            )
        }
    }

    override fun create(item: Item): ItemDelegate? {
        // Other item types get no delegate and a null result.
        return when (item) {
            is SectionItem -> SectionDelegate()
            is RowItem -> RowDelegate()
            is RowTwoLinesItem -> RowTwoLinesDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            else -> null
        }
    }
}
