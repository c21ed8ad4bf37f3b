/*
 * Records one participant's last-read value by writing it into the shared mutable map under that
 * sid, then returns that same map.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.features.feature_chat.domain.model.Sid

internal class ParticipantLastReadSetter(
    private val existingLastReadMessages: MutableMap<Sid, Long>,
    private val sid: String
) : (Long) -> Map<Sid, Long> {
    override fun invoke(lastRead: Long): Map<Sid, Long> {
        existingLastReadMessages[Sid(sid)] = lastRead
        return existingLastReadMessages
    }
}
