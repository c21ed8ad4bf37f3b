/*
 * Builds the fixed UI state for the debug menu. The title comes from a string resource, and there
 * is a single "Endpoint" row with a right-arrow end image. The domain argument is never read,
 * since DomainState carries no data.
 */
package com.solvodex.client.features.feature_debug.ui.menu

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text

class DebugStateMapper : ScreenStateMapper<DebugScreenContract.DomainState, DebugScreenContract.UiState> {

    override fun mapState(domain: DebugScreenContract.DomainState): DebugScreenContract.UiState {
        return DebugScreenContract.UiState(
            title = Text.Res(R.string.profile_debug_menu),
            items = listOf(
                RowItem(
                    DebugScreenContract.Menu.ApiEndpoint,
                    null,
                    Text.Raw("Endpoint"),
                    RowItem.EndModel.Image(
                        ResourceImage(R.drawable.ic_uikit_arrow_right),
                        false
                    ),
                    false
                )
            )
        )
    }
}
