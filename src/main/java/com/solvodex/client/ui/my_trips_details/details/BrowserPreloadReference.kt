/*
 * Wraps a BrowserInteractor as a function, so a list of strings can be passed to its preload call.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.v2.domain.browser.BrowserInteractor

internal class BrowserPreloadReference : (List<String>) -> Unit {

    private val browserInteractor: BrowserInteractor

    constructor(browserInteractor: BrowserInteractor) {
        this.browserInteractor = browserInteractor
    }

    override fun invoke(p1: List<String>) {
        // The list is forwarded unchanged, including when it is empty.
        browserInteractor.preload(p1)
    }

}
