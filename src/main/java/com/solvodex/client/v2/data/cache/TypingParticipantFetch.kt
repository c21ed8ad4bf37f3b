package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.domain.model.Sid

// Typing participants are not fetched; always yields null
class TypingParticipantFetch {
    /**
     * The result is null for every sid, so callers must handle null.
     */
    suspend operator fun invoke(sid: Sid): Set<String>? = null
}
