/*
 * Holds the search hint, query and open flag; EMPTY has no hint, no query and is closed.
 */
package com.solvodex.client.uikit.search

import com.solvodex.client.uikit.Text

data class SearchDomainState(
    val hint: Text?,
    val query: String,
    val opened: Boolean
) {
    companion object {
        val EMPTY = SearchDomainState(
            hint = null,
            opened = false,
            query = ""
        )
    }
}
