/*
 * Turns a URL into a save operation by passing it, together with the media's sid, file name and
 * content type, to the presenter's file repository.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.features.feature_chat.domain.model.Media
import io.reactivex.CompletableSource

internal class SaveMediaOnDevice(
    private val pm: ChatConversationScreenPm,
    private val media: Media,
) : (String) -> CompletableSource {
    override operator fun invoke(url: String): CompletableSource =
        pm.fileRepository.saveOnDevice(
            url,
            media.sid,
            media.fileName,
            media.contentType,
        )
}
