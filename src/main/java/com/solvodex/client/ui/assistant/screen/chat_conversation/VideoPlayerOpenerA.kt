/*
 * Builds the step that launches an external video player once the chat video has downloaded. It
 * takes pm before media. The player URI is looked up by media.fileName in pm.fileRepository, and
 * the File argument goes unused. When the name or URI is null, it logs an error instead of
 * failing.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.AppScreen
import com.solvodex.client.logger.Logger
import com.solvodex.client.ui.common.items.ChatMedia
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.io.File

internal class VideoPlayerOpenerA(
    private val pm: ChatConversationScreenPm,
    private val media: ChatMedia
) : (File) -> CompletableSource {

    /**
     * Nothing runs until subscription, and every path, the error logs included, completes without
     * signalling failure.
     */
    override fun invoke(file: File): CompletableSource = Completable.fromAction {
        val fileName = media.fileName
        if (fileName != null) {
            // A null result means no URI is registered under that file name, even after the
            // download.
            val uri = pm.fileRepository.getFileUriByName(fileName)
            if (uri != null)
                pm.router.startFLow(AppScreen.ExternalVideoPlayer(uri))
            else Logger.log(
                Logger.Priority.ERROR,
                "ChatConversationScreenPm",
                "File uri is null after loading file ${media.conversationSid}, ${media.messageIndex}, ${media.mediaSid}, ${media.fileName}"
            )
        } else Logger.log(
            Logger.Priority.ERROR,
            "ChatConversationScreenPm",
            "File name is null, ${media.conversationSid}, ${media.messageIndex}, ${media.mediaSid}"
        )
    }
}
