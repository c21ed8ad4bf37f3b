/*
 * Classifies a link through repository checks taken in order, then a YouTube id match, then a
 * plain URL fallback.
 */
package com.solvodex.client.v2

import com.solvodex.client.v2.domain.repository.FileRepository

class UrlResolverImpl(
    private val fileRepository: FileRepository,
) : UrlResolver {

    override fun resolve(url: String, name: String?, isDeepLink: Boolean): UrlResolver.Result {
        return when {
            fileRepository.isImage(url) -> UrlResolver.Result.Image(url)
            fileRepository.isPdf(url) -> UrlResolver.Result.Pdf(url, name)
            // Audio that isn't downloaded falls through to later branches; a downloaded file whose
            // uri is null becomes a non-deep-link Url.
            fileRepository.isAudio(url) && fileRepository.isDownloadedFileByUrl(url) -> {
                val uri = fileRepository.getFileUri(url)
                if (uri != null) UrlResolver.Result.Audio(uri)
                else UrlResolver.Result.Url(url, isDeepLink = false)
            }
            getYoutubeId(url) != null -> UrlResolver.Result.YouTube(getYoutubeId(url)!!)
            else -> {
                UrlResolver.Result.Url(url, isDeepLink)
            }
        }
    }

    private fun getYoutubeId(link: String) =
        Regex(YOUTUBE_ID_PATTERN).find(link)?.groups?.get(1)?.value

    companion object {

        // Group 1 captures the video id
        private const val YOUTUBE_ID_PATTERN =
            "^.*(?:(?:youtu\\.be\\/|v\\/|vi\\/|u\\/\\w\\/|embed\\/)|(?:(?:watch)?\\?v(?:i)?=|\\&v(?:i)?=))([^#\\&\\?]*).*"
    }
}
