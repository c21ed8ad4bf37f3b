package com.solvodex.client.v2.domain.browser

/**
 * Warms up the browser for urls the user is likely to open next.
 */
interface UrlPreloader {
    /**
     * Receives, in one call, the urls to warm up.
     */
    fun preload(urls: List<String>)
}
