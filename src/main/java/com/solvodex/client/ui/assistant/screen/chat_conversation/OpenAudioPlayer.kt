/*
 * Builds a deferred Completable that, on subscription, resolves the media's stored file name to a
 * URI through the screen's file repository and starts the external audio player with it.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.AppScreen
import com.solvodex.client.logger.Logger
import com.solvodex.client.ui.common.items.ChatMedia

import io.reactivex.Completable
import io.reactivex.CompletableSource

import java.io.File

internal class OpenAudioPlayer(
    private val pm: ChatConversationScreenPm,
    private val media: ChatMedia
) : Function1<File, CompletableSource> {

    override fun invoke(file: File): CompletableSource {
        return Completable.fromAction {
            // The lookup uses media.fileName; a null name skips it, which leads to the logging
            // branch.
            val uri = media.fileName?.let { pm.fileRepository.getFileUriByName(it) }
            if (uri != null) {
                pm.router.startFLow(AppScreen.ExternalAudioPlayer(uri))
            } else {
                // A missing URI is only logged; the Completable still completes normally.
                Logger.log(
                    priority = Logger.Priority.ERROR,
                    tag = "ChatConversationScreenPm",
                    message = "File uri is null after loading file " +
                        "${media.conversationSid}, ${media.messageIndex}, ${media.mediaSid}, ${media.fileName}"
                )
            }
        }
    }
}
