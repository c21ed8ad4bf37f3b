/*
 * Keeps search state for a toolbar as a presentation model. Toolbar back, clear and text events
 * feed actions, and those actions and the public methods all change domainState through update.
 * After onCreate runs, each domainState value is copied field by field into uiState, which bindTo
 * pushes onto the toolbar's visibility, hint and query. uiState does not follow domainState before
 * onCreate.
 */
package com.solvodex.client.uikit.search

import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.rxpm.PresentationModel
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.bindTo
import com.solvodex.client.rxpm.state
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.ToolbarView
import com.solvodex.client.uikit.toolbar.searchBackClicks
import com.solvodex.client.uikit.toolbar.searchClearClicks
import com.solvodex.client.uikit.toolbar.searchTextChanges
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SearchControl(
    hint: Text?
) : PresentationModel() {

    internal val domainState: State<SearchDomainState> = state(
        SearchDomainState(hint = hint, opened = false, query = "")
    )
    private val uiState: State<SearchUiState> = state(
        SearchUiState(hint = hint, opened = false, query = "")
    )

    /**
     * Back always closes the search and drops the query.
     */
    val searchBackAction = action<Unit> { obs -> obs
        .doOnNext { domainState update { copy(opened = false, query = "") } }
    }

    // An empty query closes the search, otherwise only the query is cleared
    val searchClearAction = action<Unit> { obs -> obs
        .doOnNext {
            if (domainState.value.query.isEmpty()) {
                domainState update { copy(opened = false, query = "") }
            } else {
                domainState update { copy(query = "") }
            }
        }
    }

    /**
     * Only the last text after 300 ms without new input gets through, so typing "a" then "ab"
     * quickly gives a single query "ab".
     */
    val searchInputAction = action<String> { obs -> obs
        .debounce(300, TimeUnit.MILLISECONDS)
        .doOnNext { domainState update { copy(query = it) } }
    }

    override fun onCreate() {
        super.onCreate()
        // Every domain value overwrites all three uiState fields.
        domainState.observable
            .map { domain -> uiState update { copy(hint = domain.hint, query = domain.query, opened = domain.opened) } }
            .subscribeSafe()
            .untilDestroy()
    }

    fun openSearch() {
        domainState update { copy(opened = true) }
    }

    fun closeSearch() {
        domainState update { copy(query = "", opened = false) }
    }

    fun updateHint(hint: Text?) {
        // An equal hint skips the update, so no new state is pushed.
        if (domainState.value.hint != hint) {
            domainState update { copy(hint = hint) }
        }
    }

    fun updateQuery(query: String) {
        domainState update { copy(query = query) }
    }

    fun observeDomainState(): Observable<SearchDomainState> = domainState.observable

    fun uiState(): State<SearchUiState> = uiState

    /**
     * Reads the state's current value, applies the updater to it and hands the result to this
     * model's accept.
     */
    internal infix fun <T: Any> State<T>.update(updater: T.() -> T) {
        this@SearchControl.accept(this, value.updater())
    }
}

/**
 * Creates a control with the given hint and attaches it to the receiving model.
 */
fun PresentationModel.searchControl(hint: Text?): SearchControl {
    return SearchControl(hint).also { it.attachToParent(this) }
}

infix fun SearchControl.bindTo(toolbarView: ToolbarView) {
    toolbarView.searchBackClicks().bindTo(searchBackAction)
    toolbarView.searchClearClicks().bindTo(searchClearAction)
    toolbarView.searchTextChanges().bindTo(searchInputAction)

    // Each uiState value sets the toolbar's search visibility, hint and query together.
    this.uiState() bindTo { uiState ->
        toolbarView.searchVisible = uiState.opened
        toolbarView.searchHint = uiState.hint
        toolbarView.searchQuery = uiState.query
    }
}
