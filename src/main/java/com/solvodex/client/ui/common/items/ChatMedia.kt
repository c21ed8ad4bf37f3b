/*
 * Identifies a media attachment by conversation, message index and media sid, with optional file
 * name, local file and kind.
 */
package com.solvodex.client.ui.common.items

import com.solvodex.client.features.feature_chat.domain.model.Sid

data class ChatMedia(
    val conversationSid: Sid,
    val messageIndex: Long,
    val mediaSid: String,
    val fileName: String?,
    val localFileUri: String?,
    val type: Type
 ) {

    enum class Type {
        VIDEO, AUDIO, PDF
    }
}
