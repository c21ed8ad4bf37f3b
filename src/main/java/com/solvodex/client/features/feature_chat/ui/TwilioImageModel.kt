/*
 * Identifies one message's media; signature defaults to mediaSid, and the local file URI is
 * optional.
 */
package com.solvodex.client.features.feature_chat.ui

import com.solvodex.client.features.feature_chat.domain.model.Sid

data class TwilioImageModel(
    val conversationSid: Sid,
    val messageIndex: Long,
    val mediaSid: String,
    val signature: String = mediaSid,
    val localFileUri: String?,
)
