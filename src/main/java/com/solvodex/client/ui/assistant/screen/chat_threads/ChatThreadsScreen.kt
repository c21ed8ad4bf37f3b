/*
 * Android list screen that shows chat threads, using a presentation model built from app-wide
 * dependencies. Each list item type is matched to a delegate that draws it, and a sticky layout
 * manager pins rows marked sticky. Once the model is bound, its UI state drives the toolbar title,
 * subtitle, menu, image and tags plus the connection banner, and toolbar menu taps flow back into
 * the model as actions. Search and dialog controls are wired to the toolbar and context, and a
 * scroll-to-top command moves the list after a delay.
 */
package com.solvodex.client.ui.assistant.screen.chat_threads

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.bindTo
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.ScreenChatThreadsBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.sticky.StickyDelegate
import com.solvodex.client.items.sticky.StickyItem
import com.solvodex.client.items.sticky.StickyLinearLayoutManager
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
import com.solvodex.client.uikit.getColorIdFromAttr
import com.solvodex.client.uikit.quickScrollToTop
import com.solvodex.client.uikit.search.bindTo
import com.solvodex.client.uikit.setTextAndVisibility
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.v2.di.AppComponent

class ChatThreadsScreen :
    BaseListScreen<ChatThreadsScreenContract.InputData, ChatThreadsScreenPm>(R.layout.screen_chat_threads) {

    override val backgroundColorAttr = R.attr.windows_bg
    override val statusBarConfig = StatusBarConfig.WHITE
    private val binding by viewBinding(ScreenChatThreadsBinding::bind)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbarView.transparent = false
            // The back icon is built from the transparent flag, so the flag has to be set first or
            // the icon would match the wrong toolbar style.
            toolbarView.backItem = createBackArrowIcon(toolbarView.transparent)
            toolbarView.backClickListener = {
                activity?.handleBack()
            }
        }
    }

    /**
     * The mapper bundles the text and UI mappers, and inputData comes from the arguments written
     * by newInstance.
     */
    override fun providePresentationModel(): ChatThreadsScreenPm {
        val appComponent = AppComponent.factory

        return ChatThreadsScreenPm(
            dataRepository = appComponent.dataRepository,
            conversationInteractor = appComponent.conversationInteractor,
            mapper = ChatThreadsScreenMapper(
                textDisplayer = appComponent.textDisplayer,
                chatUiMapper = appComponent.chatUiMapper,
                commonUiMapper = appComponent.commonUiMapper
            ),
            inputData = inputData,
            services = appComponent.services
        )
    }

    /**
     * Items of any other type get no delegate from this screen.
     */
    override fun create(item: Item) = when (item) {
        is FullScreenStateItem -> FullScreenStateDelegate()
        is RowTwoLinesItem -> RowTwoLinesDelegate()
        is RowTwoLinesLoadingItem -> RowTwoLinesLoadingDelegate()
        is SmallStateItem -> SmallStateDelegate()
        is SectionItem -> SectionDelegate()
        else -> null
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return StickyLinearLayoutManager(context, object : StickyDelegate {
            // A row is sticky only when its item implements StickyItem and its flag is true; every
            // other item returns false.
            override fun isSticky(position: Int): Boolean {
                val item = adapter.getItem(position)
                return (item as? StickyItem)?.sticky == true
            }

            // Gives the pinned row a solid fill from the screen's background theme attribute,
            // resolved to a color id and then to a color.
            override fun setupStickyView(view: View) {
                view.setBackgroundColor(
                    ContextCompat.getColor(context, context.getColorIdFromAttr(backgroundColorAttr))
                )
            }

            // Clears the fill once the row is no longer pinned, undoing setupStickyView.
            override fun resetStickyView(view: View) {
                view.background = null
            }
        })
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator {
        return DefaultItemAnimator()
    }

    override fun onBindPresentationModel(pm: ChatThreadsScreenPm) {
        super.onBindPresentationModel(pm)

        // Each state emission rewrites every toolbar field and the connection banner, so nothing
        // from an earlier state lingers.
        pm.uiState.bindTo { state ->
            with(binding) {
                toolbarView.titleText = state.title
                toolbarView.subTitleText = state.subTitle
                toolbarView.setMenu(state.menu)
                toolbarView.image = state.image
                toolbarView.setTags(state.tags)

                connectionStateView.setTextAndVisibility(state.connection)
            }
        }

        pm.searchControl.bindTo(binding.toolbarView)

        pm.dialogControl.bindTo(requireContext())

        // Toolbar menu clicks become an event stream fed into the model's item action.
        binding.toolbarView.menuEvents() bindTo pm.itemEventsAction

        // Scrolling waits 500 ms, and itemsView is checked again inside the runnable because the
        // view may be gone by the time it runs.
        pm.scrollToTopCommand bindTo {
            itemsView?.postDelayed({
                itemsView?.quickScrollToTop()
            }, 500L)
        }
    }

    companion object {
        /**
         * The input data is stored as fragment arguments, so the screen can rebuild it after the
         * system recreates the fragment.
         */
        fun newInstance(inputData: ChatThreadsScreenContract.InputData) =
            ChatThreadsScreen().apply {
                arguments = inputData.toBundle()
            }
    }
}
