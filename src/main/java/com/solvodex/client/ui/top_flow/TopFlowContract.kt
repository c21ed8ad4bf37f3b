/*
 * Declares TopFlow's parcelable input: an ordered screen list that becomes the router's new root
 * chain.
 */
package com.solvodex.client.ui.top_flow

import com.solvodex.client.base.IOData
import com.solvodex.client.navigation.screen.NavigationScreen
import kotlinx.parcelize.Parcelize

interface TopFlowContract {

    @Parcelize
    data class InputData(
        val screens: List<NavigationScreen>
    ) : IOData.Input
}
