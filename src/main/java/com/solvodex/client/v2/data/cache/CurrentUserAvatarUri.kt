/*
 * Returns the stored local avatar URI only when the synced response's user is the current user; in
 * every other case it returns null.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.data.models.dto.UserDto
import com.solvodex.client.v2.data.models.response.ClientSyncResponse

internal class CurrentUserAvatarUri(
    private val response: ClientSyncResponse,
    private val currentUserId: Long,
    private val impl: CacheImpl,
) : () -> String? {
    override fun invoke(): String? {
        // Casts the response data to UserDto; any other payload type throws ClassCastException.
        val targetUserId = (response.data as UserDto).id
        return if (targetUserId == currentUserId) impl.db.userDao()
            .getById(currentUserId)?.avatarImageLocalUri
        else null
    }
}
