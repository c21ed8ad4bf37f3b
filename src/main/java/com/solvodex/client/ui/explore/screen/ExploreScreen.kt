/*
 * ExploreScreen is a list screen with a toolbar that renders its presentation model's items
 * through one delegate per item type. After the base class creates the view, the toolbar is made
 * opaque and the list gets vertical padding. When the model is bound, UI state drives the
 * toolbar's logo or title and its menu. Search state, header clicks and menu events are wired
 * between the toolbar and the model. A scroll command moves the outer list, then a nested list
 * inside it, with a delay before each step.
 */
package com.solvodex.client.ui.explore.screen

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.solvodex.client.R
import com.solvodex.client.base.BaseListScreen
import com.solvodex.client.base.StatusBarConfig
import com.solvodex.client.base.toBundle
import com.solvodex.client.databinding.LayoutListToolbarBinding
import com.solvodex.client.items.Item
import com.solvodex.client.items.ItemDelegate
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.ActivityCardBigLoadingDelegate
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.PopularLoadingDelegate
import com.solvodex.client.ui.common.delegates.RowDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.delegates.SliderDelegate
import com.solvodex.client.ui.common.delegates.SmallStateDelegate
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.PopularLoadingItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.SliderItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.ui.explore.screen.ExploreScreenContract.UiState.Title
import com.solvodex.client.ui.explore.screen.delegates.PopularDelegate
import com.solvodex.client.ui.explore.screen.items.PopularItem
import com.solvodex.client.uikit.search.bindTo
import com.solvodex.client.uikit.toolbar.headerClicks
import com.solvodex.client.uikit.toolbar.menuEvents
import com.solvodex.client.utils.getDp
import com.solvodex.client.v2.di.AppComponent

class ExploreScreen : BaseListScreen<ExploreScreenContract.InputData, ExploreScreenPm>(R.layout.layout_list_toolbar) {

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    /**
     * The binding is built lazily from the fragment's view, so it is only usable between view
     * creation and view destruction.
     */
    private val binding: LayoutListToolbarBinding by viewBinding(LayoutListToolbarBinding::bind)

    companion object {
        // The input data is stored as fragment arguments in bundle form.
        fun newInstance(inputData: ExploreScreenContract.InputData) = ExploreScreen().apply {
            arguments = inputData.toBundle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set to draw its own opaque background instead of letting the list show
        // through.
        binding.toolbarView.transparent = false
        // For example, 8 dp of top padding and 16 dp of bottom padding are converted to pixels for
        // the current screen density.
        binding.itemsView.updatePadding(
            top = 8.getDp(),
            bottom = 16.getDp()
        )
    }

    override fun onBindPresentationModel(pm: ExploreScreenPm) {
        super.onBindPresentationModel(pm)
        // On each state emission, the sealed Title picks either a logo image or a text title. The
        // menu is replaced every time, not only when the title changes.
        pm.uiState bindTo {
            when (val title = it.title) {
                is Title.Logo -> binding.toolbarView.logoImage = title.value
                is Title.Catalog -> binding.toolbarView.titleText = title.value
            }
            binding.toolbarView.setMenu(it.menu)
        }
        // Search state flows into the toolbar, while header taps and menu events flow back into
        // model actions.
        pm.searchControl bindTo binding.toolbarView
        binding.toolbarView.headerClicks() bindTo pm.searchOpenAction
        binding.toolbarView.menuEvents() bindTo pm.itemEventsAction
        // The command is destructured into two nullable positions: one in the outer list and one
        // inside the nested list at that outer position.
        pm.scrollToItineraryCommand bindTo { (packageId, activityId) ->
            itemsView?.postDelayed({
                if (packageId != null) {
                    itemsView?.scrollToPosition(packageId)
                    // Once the outer list has settled, scroll the nested list at that position
                    itemsView?.postDelayed({
                        if (activityId != null) {
                            // findViewByPosition returns null when that row is not laid out. The
                            // safe cast also yields null if the row is not a RecyclerView, and an
                            // index error is turned into null, so in these cases the nested scroll
                            // is skipped.
                            val scrollBackView = try {
                                itemsView?.layoutManager?.findViewByPosition(packageId) as? RecyclerView
                            } catch (e: IndexOutOfBoundsException) {
                                null
                            }

                            scrollBackView?.scrollToPosition(activityId)
                        }
                    }, 500L)
                }
            }, 500L)
        }
    }

    /**
     * Every dependency comes from AppComponent.factory. The state mapper wraps the shared
     * commonUiMapper.
     */
    override fun providePresentationModel(): ExploreScreenPm = ExploreScreenPm(
        AppComponent.factory.dataRepository,
        ExploreScreenStateMapper(AppComponent.factory.commonUiMapper),
        inputData,
        AppComponent.factory.services
    )

    /**
     * Each item class maps to a new delegate, and SliderDelegate receives this screen. Any other
     * item type returns null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is SectionItem -> SectionDelegate()
            is PopularItem -> PopularDelegate()
            is CardActivityItem.Big -> CardActivityDelegate.Big()
            is CardActivityItem.Slider -> CardActivityDelegate.Slider()
            is SliderItem -> SliderDelegate(this)
            is RowItem -> RowDelegate()
            is RowLoadingItem -> RowLoadingDelegate()
            is PopularLoadingItem -> PopularLoadingDelegate()
            is ActivityCardBigLoadingItem -> ActivityCardBigLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            is SmallStateItem -> SmallStateDelegate()
            else -> null
        }
    }
}
