/*
 * Shows one trip type as a scrolling list under an opaque toolbar. newInstance stores InputData in
 * the fragment arguments, and providePresentationModel passes that inputData to TripTypeScreenPm
 * together with dependencies from AppComponent.factory. Each uiState emission sets the toolbar
 * title and tags. Tag events from the toolbar go back to the presentation model, and create picks
 * a view delegate for each list item.
 */
package com.solvodex.client.ui.trip_type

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
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.ui.common.delegates.ActivityCardBigLoadingDelegate
import com.solvodex.client.ui.common.delegates.BodyDelegate
import com.solvodex.client.ui.common.delegates.CardActivityDelegate
import com.solvodex.client.ui.common.delegates.FullScreenStateDelegate
import com.solvodex.client.ui.common.delegates.RowLoadingDelegate
import com.solvodex.client.ui.common.delegates.SectionDelegate
import com.solvodex.client.ui.common.items.ActivityCardBigLoadingItem
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.trip_type.TripTypeScreenContract.InputData
import com.solvodex.client.uikit.toolbar.TagsPadding
import com.solvodex.client.uikit.toolbar.createBackArrowIcon
import com.solvodex.client.v2.di.AppComponent

class TripTypeScreen : BaseListScreen<InputData, TripTypeScreenPm>(R.layout.layout_list_toolbar) {

    override val backgroundColorAttr: Int? = R.attr.windows_bg
    override val statusBarConfig: StatusBarConfig = StatusBarConfig.WHITE

    private val binding by viewBinding(LayoutListToolbarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.transparent = false
        // The transparent flag is set on the line above so that the back icon is built for an
        // opaque toolbar; swapping these two lines would build the icon from whatever value the
        // flag held before.
        binding.toolbarView.backItem = createBackArrowIcon(binding.toolbarView.transparent)
        binding.toolbarView.backClickListener = { activity?.handleBack() }
        // A tag tap in the toolbar becomes an item event on the same presentation model that
        // produced the tags.
        binding.toolbarView.tagsEventListener = presentationModel::onItemEvent
        binding.toolbarView.tagsPadding = TagsPadding.SMALL
    }

    override fun onBindPresentationModel(pm: TripTypeScreenPm) {
        super.onBindPresentationModel(pm)
        // Only the first two components of each state, the title and the tags, are read here.
        pm.uiState.bindTo { (title, tags) ->
            binding.toolbarView.titleText = title
            binding.toolbarView.setTags(tags)
        }
    }

    override fun providePresentationModel(): TripTypeScreenPm {
        return TripTypeScreenPm(
            dataRepository = AppComponent.factory.dataRepository,
            stateMapper = TripTypeScreenStateMapper(AppComponent.factory.commonUiMapper),
            inputData = inputData,
            services = AppComponent.factory.services
        )
    }

    /**
     * Only CardActivityItem.Big gets a card delegate, so any other CardActivityItem subtype and
     * any unlisted item type yield null.
     */
    override fun create(item: Item): ItemDelegate? {
        return when (item) {
            is SectionItem -> SectionDelegate()
            is BodyItem -> BodyDelegate()
            is CardActivityItem.Big -> CardActivityDelegate.Big()
            is RowLoadingItem -> RowLoadingDelegate()
            is ActivityCardBigLoadingItem -> ActivityCardBigLoadingDelegate()
            is FullScreenStateItem -> FullScreenStateDelegate()
            else -> null
        }
    }

    companion object {

        /**
         * The InputData is written into the arguments bundle here, which is the inputData passed
         * to the presentation model when it is built.
         */
        fun newInstance(inputData: InputData) = TripTypeScreen().apply {
            arguments = inputData.toBundle()
        }
    }
}
