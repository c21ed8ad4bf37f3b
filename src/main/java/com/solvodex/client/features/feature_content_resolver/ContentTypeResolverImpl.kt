/*
 * Maps a trip document to a way of opening it and to a list icon. resolve reads the document's
 * MIME content type, or defers to UrlResolver on the link when that type is empty, and returns a
 * ContentTypeResolver.Result. getNavigationScreen then turns that Result into the screen to show,
 * so callers run resolve first and pass its output in. getIcon classifies the same document on its
 * own, using FileRepository checks on the link instead of UrlResolver for the empty-type case, so
 * the icon and the opening behaviour come from separate code paths. No state is kept between
 * calls.
 */
package com.solvodex.client.features.feature_content_resolver

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.features.feature_image_panorama.ImagePanoramaScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.pdf.PdfScreenContract
import com.solvodex.client.ui.youtube_player.YoutubePlayerScreenContract
import com.solvodex.client.uikit.FullScreenUrlImage
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.v2.domain.model.OntripDocument
import com.solvodex.client.v2.domain.repository.FileRepository
import com.solvodex.client.wrapInTopFlow

/**
 * fileRepository is used only by getIcon, and urlResolver only by resolve.
 */
class ContentTypeResolverImpl(
    private val fileRepository: FileRepository,
    private val urlResolver: UrlResolver,
) : ContentTypeResolver {

    /**
     * The branches below are tried top to bottom, so the empty-type check must stay first. Every
     * Result passes document.link on unchanged.
     */
    override fun resolve(request: ContentTypeResolver.Request): ContentTypeResolver.Result = when (request) {
        is ContentTypeResolver.Request.Document -> {
            val document: OntripDocument = request.value
            val contentType = document.contentType
            when {
                // Without a content type, fall back to resolving the link itself
                contentType.isEmpty() -> {
                    // The document's deepLink flag is passed in here, but for a Url result it is
                    // UrlResolver's isDeepLink that picks Deeplink or WebPage. A Pdf result takes
                    // its name from the resolver, not from document.name.
                    when (val urlResolverResult = urlResolver.resolve(document.link, document.name, document.deepLink)) {
                        is UrlResolver.Result.Pdf -> ContentTypeResolver.Result.Pdf(document.link, urlResolverResult.name)
                        is UrlResolver.Result.Audio -> ContentTypeResolver.Result.Audio(document.link)
                        is UrlResolver.Result.Url -> {
                            if (urlResolverResult.isDeepLink) {
                                ContentTypeResolver.Result.Deeplink(document.link)
                            } else {
                                ContentTypeResolver.Result.WebPage(document.link)
                            }
                        }
                        is UrlResolver.Result.YouTube -> ContentTypeResolver.Result.YouTubeVideo(document.link, urlResolverResult.videoId)
                        is UrlResolver.Result.Image -> ContentTypeResolver.Result.Image(document.link)
                    }
                }
                // Image types split on isPanorama. If it is true, the result is Panorama with the
                // stored offset; otherwise it is a plain Image. For example, "image/jpeg" with
                // isPanorama false opens as Image.
                contentType.startsWith("image/") && document.isPanorama -> {
                    ContentTypeResolver.Result.Panorama(document.link, document.panoramaOffset)
                }
                contentType.startsWith("image/") && !document.isPanorama -> {
                    ContentTypeResolver.Result.Image(document.link)
                }
                contentType.startsWith("audio/") -> {
                    ContentTypeResolver.Result.Audio(document.link)
                }
                contentType.startsWith("video/") -> {
                    // A video type becomes YouTubeVideo only when an id can be pulled from the
                    // link. Any link without a recognised YouTube marker falls back to WebPage
                    // rather than to the external video player.
                    val videoId = getYoutubeId(document.link)
                    if (videoId == null) {
                        ContentTypeResolver.Result.WebPage(document.link)
                    } else {
                        ContentTypeResolver.Result.YouTubeVideo(document.link, videoId)
                    }
                }
                // Only these exact strings match. A type with parameters, such as "text/html;
                // charset=utf-8", is not equal to either and ends in Unknown.
                contentType == "text/plain" || contentType == "text/html" -> {
                    ContentTypeResolver.Result.WebPage(document.link)
                }
                contentType == "application/pdf" -> {
                    ContentTypeResolver.Result.Pdf(document.link, document.name)
                }
                // For a URI list, the document's own deepLink flag picks between Deeplink and
                // WebPage.
                contentType == "text/uri-list" && document.deepLink -> {
                    ContentTypeResolver.Result.Deeplink(document.link)
                }
                contentType == "text/uri-list" && !document.deepLink -> {
                    ContentTypeResolver.Result.WebPage(document.link)
                }
                else -> {
                    // Unknown still carries the link, and getNavigationScreen opens it in the
                    // browser, just as it does for WebPage.
                    ContentTypeResolver.Result.Unknown(document.link)
                }
            }
        }
    }

    /**
     * An Image result is wrapped as a one-item gallery with an empty title and no selected image.
     * Panorama, Pdf and YouTube screens are also wrapped with wrapInTopFlow, while the audio,
     * video, browser and deep-link screens are returned as they are.
     */
    override fun getNavigationScreen(result: ContentTypeResolver.Result): NavigationScreen = when (result) {
        is ContentTypeResolver.Result.Image -> wrapInTopFlow(
            AppScreen.GalleryFull(
                GalleryScreenContract.InputData(
                    title = "",
                    images = listOf(GalleryImage.RawImage(0L, 0, null, FullScreenUrlImage(result.link))),
                    selectedImage = null,
                ),
            )
        )
        is ContentTypeResolver.Result.Panorama -> wrapInTopFlow(
            AppScreen.ImagePanorama(
                ImagePanoramaScreenContract.InputData(
                    url = result.link,
                    initialOffset = result.offset,
                )
            )
        )
        is ContentTypeResolver.Result.Audio -> AppScreen.ExternalAudioPlayer(result.link)
        is ContentTypeResolver.Result.Video -> AppScreen.ExternalVideoPlayer(result.link)
        is ContentTypeResolver.Result.WebPage -> AppScreen.Browser(result.link)
        is ContentTypeResolver.Result.Pdf -> wrapInTopFlow(
            AppScreen.Pdf(
                PdfScreenContract.InputData(
                    title = result.name,
                    source = PdfScreenContract.Source.Url(result.link),
                )
            )
        )
        is ContentTypeResolver.Result.Deeplink -> AppScreen.DeepLink(result.link)
        is ContentTypeResolver.Result.YouTubeVideo -> wrapInTopFlow(
            AppScreen.YoutubePlayer(
                YoutubePlayerScreenContract.InputData(
                    videoId = result.videoId,
                )
            )
        )
        is ContentTypeResolver.Result.Unknown -> AppScreen.Browser(result.link)
    }

    /**
     * Returns null only for a non-empty content type that no branch recognises. An empty type
     * always gets an icon, with the links icon as the last resort.
     */
    override fun getIcon(request: ContentTypeResolver.Request): Image? = when (request) {
        is ContentTypeResolver.Request.Document -> {
            val document: OntripDocument = request.value
            val contentType = document.contentType
            when {
                // The checks run in this order, so a link that FileRepository reports as both a
                // PDF and another kind gets the papers icon.
                contentType.isEmpty() -> when {
                    fileRepository.isPdf(document.link) -> ResourceImage(R.drawable.ic_uikit_papers)
                    fileRepository.isAudio(document.link) -> ResourceImage(R.drawable.ic_uikit_audio)
                    fileRepository.isVideo(document.link) -> ResourceImage(R.drawable.ic_uikit_video)
                    fileRepository.isImage(document.link) -> ResourceImage(R.drawable.ic_uikit_image)
                    else -> ResourceImage(R.drawable.ic_uikit_links)
                }
                contentType.startsWith("image/") -> ResourceImage(R.drawable.ic_uikit_image)
                contentType.startsWith("audio/") -> ResourceImage(R.drawable.ic_uikit_audio)
                contentType.startsWith("video/") -> ResourceImage(R.drawable.ic_uikit_video)
                // Plain text and HTML share the papers icon with PDF, even though resolve opens
                // them as web pages.
                contentType == "text/plain" || contentType == "text/html" -> ResourceImage(R.drawable.ic_uikit_papers)
                contentType == "application/pdf" -> ResourceImage(R.drawable.ic_uikit_papers)
                contentType == "text/uri-list" -> ResourceImage(R.drawable.ic_uikit_links)
                else -> null
            }
        }
    }

    /**
     * Builds the regex on every call and returns its first capture group, or null when the link
     * does not match at all.
     */
    private fun getYoutubeId(link: String): String? {
        val regExp = YOUTUBE_ID_PATTERN.toRegex()
        val match = regExp.find(link)
        return if (match != null) {
            match.groups[1]?.value
        } else {
            null
        }
    }

    companion object {
        /**
         * The capture takes everything after a marker such as "youtu.be/", "embed/", "v/", "vi/"
         * or a "v="/"vi=" query parameter, up to the next "#", "&" or "?". Because the leading
         * ".*" is greedy, the last marker in the link wins.
         */
        private const val YOUTUBE_ID_PATTERN = "^.*(?:(?:youtu\\.be\\/|v\\/|vi\\/|u\\/\\w\\/|embed\\/)|(?:(?:watch)?\\?v(?:i)?=|\\&v(?:i)?=))([^#\\&\\?]*).*"
    }
}
