/*
 * Forwards preload requests to a settable preloader; while it is null, preload calls do nothing.
 */
package com.solvodex.client.v2.domain.browser

class BrowserInteractorImpl : BrowserInteractor {
    private var preloader: UrlPreloader? = null
    override fun setUrlPreloader(preloader: UrlPreloader?) {
        this.preloader = preloader
    }

    override fun preload(urls: List<String>) {
        preloader?.preload(urls)
    }
}
