/*
 * A Parcelable description of a chat message's media file: its conversation, message index and
 * media id, an optional local file and name, its content type, and its placeholders.
 */
package com.solvodex.client.uikit.image

import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.uikit.Image
import kotlinx.parcelize.Parcelize

/**
 * A media file of a chat message, loaded through Twilio (or from its local copy).
 */
@Parcelize
data class TwilioImage(
    val conversationSid: Sid,
    val messageIndex: Long,
    val mediaSid: String,
    val localFileUri: String?,
    val fileName: String?,
    val contentType: String,
    override val loadingPlaceholder: Placeholder?,
    override val errorPlaceholder: Placeholder?,
    override val signature: String,
) : Image, LoadingImage {

    /**
     * Arguments are mapped by meaning, not by position: imageSid becomes mediaSid and sid becomes
     * the signature. The single placeholder serves for both loading and error.
     */
    constructor(
        conversationId: Sid,
        messageIndex: Long,
        sid: String,
        localFileUri: String?,
        imageName: String?,
        imageType: String,
        imageSid: String,
        placeholder: Placeholder?,
    ) : this(conversationId, messageIndex, imageSid, localFileUri, imageName, imageType, placeholder, placeholder, sid)
}
