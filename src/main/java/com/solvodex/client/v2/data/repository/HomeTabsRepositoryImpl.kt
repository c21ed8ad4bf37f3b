/*
 * Converts a comma-separated tab list into home screen tabs in the same order, dropping unknown
 * names and keeping the assistant tab only while the Chat feature is enabled. Duplicates are kept,
 * and an empty string gives an empty list.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.Chat
import com.solvodex.client.features.FeaturesRepository
import com.solvodex.client.ui.home.HomeFlowContract
import com.solvodex.client.v2.domain.repository.HomeTabsRepository

class HomeTabsRepositoryImpl(
    private val tabsString: String,
    private val features: FeaturesRepository
) : HomeTabsRepository {

    /**
     * All spaces are removed, not just trimmed, so " explore, assistant,foo" with Chat off becomes
     * [EXPLORE].
     */
    override fun getHomeTabs() = tabsString
        .replace(" ", "")
        .split(",")
        .mapNotNull { tab ->
            when (tab) {
                "explore" -> HomeFlowContract.Tab.EXPLORE
                "my_trips" -> HomeFlowContract.Tab.MY_TRIPS
                "profile" -> HomeFlowContract.Tab.PROFILE
                "assistant" -> {
                    if (features.isEnabled(Chat))
                        HomeFlowContract.Tab.ASSISTANT
                    else null
                }
                else -> null
            }
        }
}
