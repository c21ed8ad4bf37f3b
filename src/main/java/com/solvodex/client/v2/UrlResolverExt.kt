/*
 * Maps each resolved link result to the navigation screen that opens it. PDF, YouTube and image
 * results are wrapped with wrapInTopFlow, while plain URLs and audio become screens directly.
 */
package com.solvodex.client.v2

import com.solvodex.client.AppScreen
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.pdf.PdfScreenContract
import com.solvodex.client.ui.youtube_player.YoutubePlayerScreenContract
import com.solvodex.client.uikit.FullScreenUrlImage
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.wrapInTopFlow

/**
 * The when is exhaustive over the sealed Result, so a new subtype fails to compile until a branch
 * is added here.
 */
fun UrlResolver.Result.toScreen(): NavigationScreen = when (this) {
    is UrlResolver.Result.Pdf -> wrapInTopFlow(
        AppScreen.Pdf(
            PdfScreenContract.InputData(
                title = name,
                source = PdfScreenContract.Source.Url(link)
            )
        )
    )
    is UrlResolver.Result.Url -> {
        // The resolver's flag picks the screen, for example Url("x", false) yields
        // AppScreen.Browser("x").
        if (isDeepLink) {
            AppScreen.DeepLink(value)
        } else {
            AppScreen.Browser(value)
        }
    }
    is UrlResolver.Result.Audio -> AppScreen.ExternalAudioPlayer(uri = uri)
    is UrlResolver.Result.YouTube -> wrapInTopFlow(
        AppScreen.YoutubePlayer(
            YoutubePlayerScreenContract.InputData(
                videoId = videoId
            )
        )
    )
    is UrlResolver.Result.Image -> wrapInTopFlow(
        AppScreen.GalleryFull(
            GalleryScreenContract.InputData(
                title = "",
                images = listOf(
                    GalleryImage.RawImage(
                        0L,
                        0,
                        null,
                        FullScreenUrlImage(link)
                    )
                ),
                selectedImage = null
            )
        )
    )
}
