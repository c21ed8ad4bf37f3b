/*
 * GlideUrl keyed by signature, not URL, so different URLs sharing one signature share cache
 * entries.
 */
package com.solvodex.client.features.feature_chat.ui

import com.bumptech.glide.load.model.GlideUrl

class TwilioUrl(
    private val signature: String,
    val url: String,
) : GlideUrl(url) {
    override fun getCacheKey(): String = signature
}
