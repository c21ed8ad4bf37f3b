package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.domain.model.Sid

// Typing participant updates are ignored
object TypingParticipantCallback {
    /**
     * The call has no effect; the sid and the set are discarded.
     */
    operator fun invoke(sid: Sid, participants: Set<String>) = Unit
}
