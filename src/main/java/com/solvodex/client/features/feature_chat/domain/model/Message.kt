/*
 * Holds one chat message with views derived from its attachments and reactions. The reaction
 * groupings are computed once from the constructor map. The media checks read only the first
 * attachment's content type, except the video checks, which scan every attachment.
 */
package com.solvodex.client.features.feature_chat.domain.model

import org.joda.time.DateTime

data class Message(
    val id: String,
    val uuid: String?,
    val conversationId: Sid,
    val index: Long,
    val text: String,
    val sentStatus: SentStatus,
    val direction: Direction,
    val deliveryMethods: List<String>,
    val createdDate: DateTime,
    val updatedDate: DateTime?,
    val author: Author,
    val media: List<Media>,
    val reactions: Map<Author, List<MessageReaction>>
) {
    companion object {
        const val AUTOMATED_SYSTEM_MESSAGE = "AUTOMATED SYSTEM MESSAGE"
        const val IN_APP = "IN-APP"
    }

    /**
     * All authors' reactions are flattened, then grouped by emoji, so identical emoji from two
     * authors share one group.
     */
    val reactionsFlat = reactions.values.flatten()
    val reactionsGroups = reactionsFlat.groupBy { it.emoji }

    val isIncoming get() = direction == Direction.INCOMING
    val hasAttachments: Boolean get() = media.isNotEmpty()
    /**
     * An empty media list gives false here rather than throwing.
     */
    val isImageMessage get() = media.isNotEmpty() && media.first().contentType.contains("image")
    val isVideoMessage get() = media.any { it.contentType.contains("video") }
    val isPdfMessage get() = media.isNotEmpty() && media.first().contentType.contains("pdf")
    val isAudioMessage get() = media.isNotEmpty() && media.first().contentType.contains("audio")
    val isFileMessage get() = isPdfMessage || isAudioMessage
    fun getMessageAuthor(participants: List<Participant>?) = participants?.find { it.identity == author.identity }

    val videoMedia: Media? get() = media.find { it.contentType.contains("video") }

    // The preview is another attachment whose file name contains the video's base name
    val videoPreview: Media? get() {
        val thumbnailName = videoMedia?.fileName?.substringBeforeLast(".") ?: return null
        // The video itself is excluded because its own name contains its base name. For example,
        // clip.mp4 gives clip, which matches clip_thumb.jpg.
        return media.find { it.fileName?.contains(thumbnailName) == true && it != videoMedia }
    }
    /**
     * This throws when the message has no media, because first() needs a non-empty list.
     */
    val messageMainMedia: Media get() =
        if (isVideoMessage) requireNotNull(videoMedia) else media.first()
}
