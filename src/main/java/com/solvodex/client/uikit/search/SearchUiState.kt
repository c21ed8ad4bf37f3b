/*
 * Holds the hint, query and open flag that the toolbar shows.
 */
package com.solvodex.client.uikit.search

import com.solvodex.client.uikit.Text

data class SearchUiState(
    val hint: Text?,
    val query: String,
    val opened: Boolean
)
