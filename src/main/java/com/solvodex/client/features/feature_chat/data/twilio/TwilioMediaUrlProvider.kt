/*
 * Suspending lookup of one media item's URL by conversation sid, message index and media sid;
 * returns null when none is available.
 */
package com.solvodex.client.features.feature_chat.data.twilio

interface TwilioMediaUrlProvider {
    suspend fun getMediaUrl(
        conversationSid: String,
        messageIndex: Long,
        mediaSid: String
    ): String?
}
