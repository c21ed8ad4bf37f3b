/*
 * Returns true once the typing-participant set has finished loading.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data

internal class TypingParticipantsInitAwaiter : suspend (Data<Set<String>>) -> Boolean {
    override suspend fun invoke(data: Data<Set<String>>) = !data.loading
}
