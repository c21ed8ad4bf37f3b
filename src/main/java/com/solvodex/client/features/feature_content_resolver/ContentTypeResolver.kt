/*
 * Defines a contract that sorts a document request into typed content results, each carrying a
 * link, and maps requests to optional icons. A Result from resolve can then be passed to
 * getNavigationScreen to pick a screen.
 */
package com.solvodex.client.features.feature_content_resolver

import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.v2.domain.model.OntripDocument

interface ContentTypeResolver {
    fun resolve(request: Request): Result

    /**
     * The icon type is nullable, so callers must handle requests that have no icon.
     */
    fun getIcon(request: Request): com.solvodex.client.uikit.Image?

    fun getNavigationScreen(result: Result): NavigationScreen?

    sealed interface Request {
        @JvmInline
        value class Document(val value: OntripDocument) : Request
    }

    /**
     * Because Result is sealed, a `when` over it can be exhaustive, and adding a case forces every
     * such `when` to be updated.
     */
    sealed interface Result {
        val link: String
        data class YouTubeVideo(override val link: String, val videoId: String) : Result

        data class Panorama(override val link: String, val offset: Float): Result

        data class Image(override val link: String) : Result
        data class Video(override val link: String) : Result
        data class Pdf(override val link: String, val name: String?) : Result
        data class Audio(override val link: String) : Result
        data class Deeplink(override val link: String) : Result
        data class WebPage(override val link: String) : Result
        data class Unknown(override val link: String) : Result
    }
}
