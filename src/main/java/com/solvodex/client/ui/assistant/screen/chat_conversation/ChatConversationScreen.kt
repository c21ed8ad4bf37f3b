/*
 * Shows one chat conversation as a bottom-anchored, reversed message list with an input bar, a
 * toolbar, a status panel and a connection banner. View events such as sending, typing, attachment
 * taps and scrolling toward older messages are forwarded to the presentation model. Its uiState
 * stream flows back to redraw the toolbar, input visibility, status and banner. Views are wired in
 * onViewCreated and the presentation model's streams in onBindPresentationModel. Items are mapped
 * to row delegates by create, and both attachment pickers report through one shared callback into
 * the presentation model.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.content_picker.GetContentMultiple
import com.solvodex.client.content_picker.bindTo
import com.solvodex.client.databinding.ScreenChatConversationBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.logger.Logger
import com.solvodex.client.permissions.check.bindTo
import com.solvodex.client.permissions.flow.bindTo
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.widget.bindTo
import com.solvodex.client.ui.common.delegates.ChatDocumentDelegate
import com.solvodex.client.ui.common.delegates.ChatImageDelegate
import com.solvodex.client.ui.common.delegates.ChatLabelDelegate
import com.solvodex.client.ui.common.delegates.ChatMessageDelegate
import com.solvodex.client.ui.common.delegates.ChatVideoDelegate
import com.solvodex.client.ui.common.items.ChatDocumentItem
import com.solvodex.client.ui.common.items.ChatImageItem
import com.solvodex.client.ui.common.items.ChatLabelItem
import com.solvodex.client.ui.common.items.ChatMessageItem
import com.solvodex.client.ui.common.items.ChatVideoItem
import com.solvodex.client.uikit.animateVisibility
import com.solvodex.client.uikit.hideKeyboard
import com.solvodex.client.uikit.imageDisplayer
import com.solvodex.client.uikit.lastCompletelyVisiblePosition
import com.solvodex.client.uikit.textDisplayer
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.v2.di.AppComponent
import com.jakewharton.rxbinding3.view.clicks

class ChatConversationScreen :
    BaseListScreen<ChatConversationScreenContract.InputData, ChatConversationScreenPm>(
        R.layout.screen_chat_conversation
    ) {

    companion object {

        private const val TAG = "ChatConversationScreen"

        /**
         * Stores the input data in the fragment arguments as a bundle, which the framework keeps
         * when it recreates the fragment.
         */
        fun newInstance(inputData: ChatConversationScreenContract.InputData) =
            ChatConversationScreen().apply {
                arguments = inputData.toBundle()
            }
    }

    private val binding by viewBinding(ScreenChatConversationBinding::bind)

    override val backgroundColorAttr: Int? = R.attr.windows_bg

    override val statusBarConfig = StatusBarConfig.WHITE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.transparent = false
        // The icon is built from the current transparent flag, so the flag must be set first or
        // the icon would match the previous toolbar style.
        binding.toolbarView.backItem =  createBackArrowIcon(binding.toolbarView.transparent)
        binding.toolbarView.backClickListener = { activity?.handleBack() }

        binding.itemsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With the reversed layout, a negative dy means the user is dragging toward older
                // messages at higher positions. For example, 50 items with position 47 fully
                // visible passes (47, 50). The adapter is assumed to be attached by this point.
                if (dy < 0) {
                    presentationModel.onScrolledToTheEnd(
                        recyclerView.lastCompletelyVisiblePosition(),
                        recyclerView.adapter!!.itemCount
                    )
                }
            }
        })

        // Keep the newest message in view when items are added at the start of the reversed list
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Position 0 is the newest message at the bottom, so only inserts there jump the
                // view. Older items inserted at higher positions leave the scroll where it is.
                if (positionStart == 0) {
                    val manager = binding.itemsView.layoutManager as? LinearLayoutManager
                    manager?.let {
                        // Posting defers the scroll until after the insertion's layout pass, so
                        // the jump lands on the new first row rather than the old one.
                        binding.itemsView.post {
                            it.scrollToPositionWithOffset(0, 0)
                        }
                    }
                }
            }
        })

        // The typed text is handed to the presentation model as a plain String for sending.
        binding.inputView.setInputListener { text ->
            presentationModel.sendMessage(text.toString())
        }

        binding.inputView.setAttachmentsListener {
            presentationModel.onAttachmentsClicked()
        }

        binding.inputView.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including deletions, so each change refreshes the typing
                // signal.
                presentationModel.setTyping()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is dismissed on any touch.
        binding.itemsView.setOnTouchListener { _, _ ->
            binding.inputView.hideKeyboard()
            false
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        // reverseLayout is true, so the first adapter position is drawn at the bottom, as chat
        // lists usually are.
        return LinearLayoutManager(context, RecyclerView.VERTICAL, true)
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    override fun onBindPresentationModel(pm: ChatConversationScreenPm) {
        super.onBindPresentationModel(pm)

        pm.uiState.bindTo { state ->
            binding.toolbarView.titleText = state.title
            binding.toolbarView.image = state.image
            binding.toolbarView.setMenu(state.menuItems)
            binding.toolbarView.setTags(state.tags)
            binding.inputView.isVisible = state.inputEnabled
            // The status panel is visible only for the Info status. Its text and image are set
            // only in that case, where the smart cast gives access to them.
            binding.statusView.isVisible = state.status is ChatConversationScreenContract.Status.Info
            if (state.status is ChatConversationScreenContract.Status.Info) {
                binding.root.textDisplayer.displayText(state.status.text, binding.statusTextView)
                binding.root.imageDisplayer.displayImage(state.status.image, binding.statusImageView)
            }
            // A non-null connection value both sets the banner text and shows the banner. The show
            // animation starts only when the banner is hidden, so repeated states with a
            // connection only update the text.
            if (state.connection != null) {
                binding.connectionStateView.textDisplayer.displayText(state.connection, binding.connectionStateView)
                Logger.log(Logger.Priority.DEBUG, TAG, "Connection: ${binding.connectionStateView.text}")
                if (binding.connectionStateView.isVisible.not()) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "Connection: show called")
                    binding.connectionStateView.animateVisibility(true)
                }
            } else if (binding.connectionStateView.isVisible) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Connection: hide called")
                binding.connectionStateView.animateVisibility(false)
            }
        }

        // Toolbar menu taps are fed to the presentation model as item events.
        binding.toolbarView.menuEvents().bindTo(pm.itemEventsAction)

        binding.statusView.clicks().bindTo(pm.statusClickedAction)

        // Both launchers are passed, leaving the presentation model to choose between the generic
        // content picker and the visual media picker.
        pm.contentPicker.bindTo(requireContext(), launcher, pickMedia)

        // Both the permission check and the permission flow controls are tied to this fragment.
        pm.permissionsControl.bindTo(this)
        pm.permissionsFlowControl.bindTo(this)

        pm.dialogControl.bindTo(requireContext())

        // Binds the input control to the edit field, so the presentation model can act on the
        // field's text.
        pm.inputControl.bindTo(binding.inputView.inputEditText)
    }

    /**
     * Dependencies come from AppComponent.factory, and the mapper is built around the shared
     * chatUiMapper.
     */
    override fun providePresentationModel(): ChatConversationScreenPm = ChatConversationScreenPm(
        AppComponent.factory.emojiInteractor,
        AppComponent.factory.permissionsFlowControlFactory,
        AppComponent.factory.dataRepository,
        AppComponent.factory.fileRepository,
        AppComponent.factory.permissionsPreferences,
        AppComponent.factory.conversationInteractor,
        ChatConversationScreenMapper(AppComponent.factory.chatUiMapper),
        inputData,
        AppComponent.factory.services
    )

    /**
     * Each incoming or outgoing item kind gets its own delegate. Item types not matched here
     * return null.
     */
    override fun create(item: Item): ItemDelegate? = when (item) {
        is ChatMessageItem.Incoming -> ChatMessageDelegate.Incoming()
        is ChatMessageItem.Outcoming -> ChatMessageDelegate.Outcoming()
        is ChatVideoItem.Incoming -> ChatVideoDelegate.Incoming()
        is ChatVideoItem.Outcoming -> ChatVideoDelegate.Outcoming()
        is ChatImageItem.Incoming -> ChatImageDelegate.Incoming()
        is ChatImageItem.Outcoming -> ChatImageDelegate.Outcoming()
        is ChatDocumentItem.Incoming -> ChatDocumentDelegate.Incoming()
        is ChatDocumentItem.Outcoming -> ChatDocumentDelegate.Outcoming()
        is ChatLabelItem -> ChatLabelDelegate()
        else ->  null
    }

    /**
     * Shared by both pickers. An empty result, as when the user leaves without choosing, is
     * ignored.
     */
    private val callback = ActivityResultCallback<List<Uri>> { data ->
        if (data.isNotEmpty()) presentationModel.onAttachmentSelected(data)
    }

    /**
     * registerForActivityResult must run before the fragment is started, and field initialization
     * during construction satisfies that.
     */
    private val launcher = registerForActivityResult(
        GetContentMultiple(),
        callback
    )

    /**
     * The visual media picker lets the user select at most 10 items at once.
     */
    private val pickMedia = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(10),
        callback
    )
}
