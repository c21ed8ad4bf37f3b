/*
 * Reports participant data as ready once its Data wrapper is no longer flagged as loading.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_chat.domain.model.Participant

internal class ParticipantsInitAwaiter : suspend (Data<List<Participant>>) -> Boolean {
    override suspend fun invoke(data: Data<List<Participant>>) = !data.loading
}
