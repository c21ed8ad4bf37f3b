/*
 * Shows a bottom-sheet emoji picker whose content is a grid list driven by EmojiScreenPm.
 * onViewCreated sets up the toolbar and list padding and creates a BottomSheetHelper.
 * onBindPresentationModel then pushes each UI state into the toolbar title, the menu and the
 * helper's full-screen flag, and wires the search control to the toolbar. createLayoutManager
 * derives the column count from the screen width and gives emoji cells one span while every other
 * row spans the full width. newInstance stores the input data in the fragment arguments as a
 * Bundle.
 */
package com.solvodex.client.features.feature_emoji_picker.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.handleBack
import com.solvodex.client.base.BaseListBottomSheetScreen
import com.solvodex.client.base.toBundle
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.databinding.LayoutBottomSheetListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.items.MarginItemDecoration
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.EmojiImageDelegate
import com.solvodex.client.ui.common.delegates.EmojiImageLoadingDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.EmojiImageItem
import com.solvodex.client.ui.common.items.EmojiImageLoadingItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.bottom_sheet.BottomSheetHelper
import com.solvodex.client.uikit.search.bindTo
import com.solvodex.client.uikit.toolbar.createBackCrossIcon
import com.solvodex.client.utils.dp
import com.solvodex.client.v2.di.AppComponent

class EmojiPickerScreen : BaseListBottomSheetScreen<EmojiScreenContract.InputData, EmojiScreenPm>() {

    override val statusBarConfig = StatusBarConfig.WHITE

    override val backgroundColorAttr = R.attr.windows_bg

    override fun getContentLayoutId() = R.layout.layout_bottom_sheet_list_toolbar

    private val binding: LayoutBottomSheetListToolbarBinding by viewBinding(LayoutBottomSheetListToolbarBinding::bind)

    /**
     * Created in onViewCreated, so the safe calls skip any state arriving before the view exists.
     */
    private var bottomSheetHelper: BottomSheetHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbarView.transparent = false
            toolbarView.setBackground(null)
            // Reads transparent after it was set to false above, so the icon is built for the
            // opaque toolbar; swapping these lines would change the icon.
            toolbarView.backItem = createBackCrossIcon(toolbarView.transparent)
            toolbarView.backClickListener = { activity?.handleBack() }
            toolbarView.menuEventsListener = { presentationModel.onItemEvent(it) }

            // Uses the same horizontal padding that createLayoutManager subtracts from the screen
            // width, so the column calculation matches the space the grid really gets.
            itemsView.setPadding(
                LIST_PADDING_HORIZONTAL.dp,
                itemsView.paddingTop,
                LIST_PADDING_HORIZONTAL.dp,
                itemsView.paddingBottom
            )
        }
        bottomSheetHelper = BottomSheetHelper(
            this,
            R.id.toolbarView,
            R.id.itemsView
        )
        bottomSheetHelper?.onViewCreated()
    }

    override fun createItemAnimator(): RecyclerView.ItemAnimator = DefaultItemAnimator()

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        val sizeDp = EMOJI_ITEM_SIZE.dp
        val item = EMOJI_ITEM_SPACING.dp
        // Example at density 3 on a 1080px screen: padding is 48+48, leaving 984px; with 120px
        // cells and 6px spacing, (984+6)/(120+6)=7.86, which gives 7 columns.
        val realGridSpace = (context.resources.displayMetrics.widthPixels) - (LIST_PADDING_HORIZONTAL.dp + LIST_PADDING_HORIZONTAL.dp)
        // Number of emoji columns that fit into the available width, at least one
        val spanCount = (if (sizeDp > 0) ((realGridSpace + item).toFloat() / (sizeDp + item)).toInt().coerceAtLeast(1) else 1)
        // Default span for any item that is not an emoji or loading cell, such as sections and
        // full-screen states, so those take a whole row.
        val spanSize = spanCount
        // Added here rather than in getItemDecorations because this decoration needs the span
        // count computed above.
        binding.itemsView.addItemDecoration(InnerSpacingItemDecoration(spanCount, item))
        binding.itemsView.addItemDecoration(MarginItemDecoration())
        return GridLayoutManager(context, spanCount)
            .also {
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        var spanSize = spanSize
                        val item = adapter.getItem(position)
                        when(item) {
                            is EmojiImageItem -> spanSize = 1
                            is EmojiImageLoadingItem -> spanSize = 1
                        }
                        return spanSize
                    }
                }
            }
    }

    /**
     * Empty because the decorations are already attached in createLayoutManager.
     */
    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> =
        emptyList()

    override fun providePresentationModel(): EmojiScreenPm {
        return EmojiScreenPm(
            interactor = AppComponent.factory.emojiInteractor,
            stateMapper = EmojiScreenMapper(inputData, AppComponent.factory.commonUiMapper),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    override fun onBindPresentationModel(pm: EmojiScreenPm) {
        super.onBindPresentationModel(pm)
        pm.uiState bindTo { state ->
            with(binding) {
                toolbarView.titleText = state.title
                toolbarView.setMenu(state.menuItems)
                // An open search asks the bottom sheet to expand to full screen.
                bottomSheetHelper?.setFullScreenRequired(state.openSearch)
            }
        }
        // Binds the search control to the toolbar view, which hosts the search input.
        pm.searchControl bindTo binding.toolbarView
    }

    /**
     * Item types not listed here get no delegate.
     */
    override fun create(item: Item): ItemDelegate? = when(item) {
        is SectionItem -> SectionDelegate()
        is EmojiImageItem -> EmojiImageDelegate()
        is EmojiImageLoadingItem -> EmojiImageLoadingDelegate()
        is FullScreenStateItem -> FullScreenStateDelegate()
        else -> null
    }

    /**
     * Splits the horizontal spacing between neighbouring cells so that the outer edges get none.
     * Example with 3 columns and 6px: column 0 has left 0 and right 4, column 1 has 2 and 2, and
     * column 2 has 4 and 0, so each gap totals 6px.
     */
    class InnerSpacingItemDecoration(
        private val spanCount: Int,
        private val spacingPx: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return

            // The column and row come from the adapter position alone, so every item counts as one
            // cell.
            val column = position % spanCount
            val left = spacingPx * column / spanCount
            val right = spacingPx * (spanCount - column - 1) / spanCount
            val row = position / spanCount
            // The first row gets no top offset; every item gets spacing below it.
            val top = if (row == 0) 0 else spacingPx
            val bottom = spacingPx

            outRect.set(left, top, right, bottom)
        }
    }

    companion object {

        private const val LIST_PADDING_HORIZONTAL = 16

        private const val EMOJI_ITEM_SIZE = 40

        private const val EMOJI_ITEM_SPACING = 2


        /**
         * Packs the input data into the fragment arguments so the screen can be created with no
         * constructor parameters.
         */
        fun newInstance(inputData: EmojiScreenContract.InputData) = EmojiPickerScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
