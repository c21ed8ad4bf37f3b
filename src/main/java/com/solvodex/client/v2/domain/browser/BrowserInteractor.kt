/*
 * Sets a nullable UrlPreloader and asks for urls to be preloaded.
 */
package com.solvodex.client.v2.domain.browser

interface BrowserInteractor {
    fun setUrlPreloader(preloader: UrlPreloader?)
    fun preload(urls: List<String>)
}
