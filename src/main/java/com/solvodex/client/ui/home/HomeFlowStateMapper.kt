/*
 * Turns the home flow's domain state into the bottom navigation UI state. Each tab in
 * supportedTabs becomes one BottomView.Item, in the same order, with the tab itself as its id and
 * a fixed icon and title for each tab. The selected tab's icon gets the brand tint and the others
 * get no tint. Only the assistant tab can show a dot, which follows the unread-messages flag. The
 * selected tab is also passed through unchanged so the view can mark it.
 */
package com.solvodex.client.ui.home

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.home.HomeFlowContract.DomainState
import com.solvodex.client.ui.home.HomeFlowContract.Tab
import com.solvodex.client.ui.home.HomeFlowContract.UiState
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.bottom_navigation.BottomView

class HomeFlowStateMapper : ScreenStateMapper<DomainState, UiState> {

    override fun mapState(domain: DomainState): UiState {
        // The when has no else branch, so adding a Tab value makes this fail to compile until it
        // gets a case here. An empty supportedTabs gives an empty items list.
        val items = domain.supportedTabs.map { tab ->
            when (tab) {
                // Each branch compares against its own constant rather than against tab, so a tab
                // tints only when it equals selectedTab.
                Tab.MY_TRIPS -> BottomView.Item(
                    id = tab,
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_my_trips,
                        tintColor = if (domain.selectedTab == Tab.MY_TRIPS) R.color.brand else null,
                    ),
                    title = Text.Res(R.string.home_title_my_trips),
                    showDot = false,
                )

                Tab.EXPLORE -> BottomView.Item(
                    id = tab,
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_catalog,
                        tintColor = if (domain.selectedTab == Tab.EXPLORE) R.color.brand else null,
                    ),
                    title = Text.Res(R.string.home_title_explore),
                    showDot = false,
                )

                // Only this tab reads hasUnreadMessages; for example, with selectedTab PROFILE and
                // unread messages, the chat icon is untinted but shows the dot.
                Tab.ASSISTANT -> BottomView.Item(
                    id = tab,
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_chat,
                        tintColor = if (domain.selectedTab == Tab.ASSISTANT) R.color.brand else null,
                    ),
                    title = Text.Res(R.string.home_title_assistant),
                    showDot = domain.hasUnreadMessages,
                )

                Tab.PROFILE -> BottomView.Item(
                    id = tab,
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_profile,
                        tintColor = if (domain.selectedTab == Tab.PROFILE) R.color.brand else null,
                    ),
                    title = Text.Res(R.string.home_title_profile),
                    showDot = false,
                )
            }
        }

        return UiState(
            items = items,
            selectedTab = domain.selectedTab,
        )
    }
}
