/*
 * Builds a deferred Completable that, once subscribed, maps the media's file name to a URI through
 * the screen's file repository and opens the external video player with that URI.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.AppScreen
import com.solvodex.client.logger.Logger
import com.solvodex.client.ui.common.items.ChatMedia

import io.reactivex.Completable
import io.reactivex.CompletableSource

import java.io.File

internal class OpenVideoPlayer(
    private val pm: ChatConversationScreenPm,
    private val media: ChatMedia
) : Function1<File, CompletableSource> {

    override fun invoke(file: File): CompletableSource {
        return Completable.fromAction {
            // Lookup goes by media.fileName; when the name is null, the repository is not called
            // and the error branch runs.
            val uri = media.fileName?.let { pm.fileRepository.getFileUriByName(it) }
            if (uri != null) {
                pm.router.startFLow(AppScreen.ExternalVideoPlayer(uri))
            } else {
                // No error is emitted here, so subscribers see a successful completion.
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
