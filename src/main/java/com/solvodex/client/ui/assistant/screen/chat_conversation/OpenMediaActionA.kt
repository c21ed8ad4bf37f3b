/*
 * Opens a tapped chat attachment, given its URI, according to the clicked item's media type. Video
 * and audio go through a chain that fetches from pm.fileRepository, drops results without content,
 * unwraps the File and launches an external player. PDFs skip the download and open the in-app PDF
 * screen by URL. It uses the A-suffixed helpers, which take pm before media.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.AppScreen
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.ui.common.items.ChatMedia
import com.solvodex.client.ui.common.items.ChatMediaItem
import com.solvodex.client.ui.pdf.PdfScreenContract
import com.solvodex.client.wrapInTopFlow
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class OpenMediaActionA(
    private val event: ItemEvent,
    private val pm: ChatConversationScreenPm,
    private val media: ChatMedia
) : (String) -> CompletableSource {

    /**
     * Defer picks the branch at subscribe time, so nothing is fetched or routed until
     * subscription.
     */
    override fun invoke(mediaUri: String): CompletableSource = Completable.defer {
        // The event must be an ItemClicked holding a ChatMediaItem, or the casts throw
        // ClassCastException. The when must cover every Type value, so a new type needs a branch
        // here.
        return@defer when (((event as ItemClicked).item as ChatMediaItem).media.type) {
            // The fetch uses forceReload = true. A result with null content is filtered out, so no
            // player opens for it.
            ChatMedia.Type.VIDEO ->
                pm.fileRepository.downloadOrGet(
                    mediaUri,
                    media.fileName,
                    forceReload = true
                )
                    .filter(VideoContentFilterA)
                    .map(VideoFileMapperA)
                    .flatMapCompletable(VideoPlayerOpenerA(pm, media))
            // This is the same chain as video, but it opens the audio player.
            ChatMedia.Type.AUDIO ->
                pm.fileRepository.downloadOrGet(
                    mediaUri,
                    media.fileName,
                    forceReload = true
                )
                    .filter(AudioContentFilterA)
                    .map(AudioFileMapperA)
                    .flatMapCompletable(AudioPlayerOpenerA(pm, media))
            // The PDF is passed by URL with media.fileName as both its title and file name,
            // wrapped in a top flow.
            ChatMedia.Type.PDF -> Completable.fromAction {
                pm.router.startFLow(
                    wrapInTopFlow(
                        AppScreen.Pdf(
                            PdfScreenContract.InputData(
                                title = media.fileName,
                                source = PdfScreenContract.Source.Url(
                                    value = mediaUri,
                                    fileName = media.fileName
                                )
                            )
                        )
                    )
                )
            }
        }
    }
}
