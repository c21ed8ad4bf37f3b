/*
 * Builds the endpoint list UI from the domain state, with one row per endpoint, a selection icon
 * on the chosen one and a save button.
 */
package com.solvodex.client.features.feature_debug.ui.endpoint

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract.DomainState
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract.UiState
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text

class DebugEndpointStateMapper : ScreenStateMapper<DomainState, UiState> {

  override fun mapState(domain: DomainState) = UiState(
    Text.Raw("Endpoint"),
    items = domain.endpoints.mapIndexed { index, item ->
      RowItem(
        item,
        startImage = RowItem.StartImage(
          if (item == domain.selected) {
            ResourceImage(R.drawable.ic_uikit_selector_selected)
          } else {
            ResourceImage(R.drawable.ic_uikit_selector_empty)
          },
          clickable = false,
        ),
        text = Text.Raw(item),
        showDivider = index != domain.endpoints.size - 1,
      )
    },
    button = Text.Raw("Save and Restart"),
    buttonEnabled = domain.current != domain.selected
  )
}
