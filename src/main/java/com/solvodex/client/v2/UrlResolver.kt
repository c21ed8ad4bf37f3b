/*
 * Declares the contract that classifies a link, with an optional name and a deep-link flag, into
 * one of five typed results.
 */
package com.solvodex.client.v2

interface UrlResolver {

    fun resolve(url: String, name: String?, isDeepLink: Boolean): Result

    sealed class Result {
        data class Url(val value: String, val isDeepLink: Boolean) : Result()
        data class Image(val link: String) : Result()
        data class Pdf(val link: String, val name: String?) : Result()
        data class YouTube(val videoId: String) : Result()
        data class Audio(val uri: String) : Result()
    }
}
