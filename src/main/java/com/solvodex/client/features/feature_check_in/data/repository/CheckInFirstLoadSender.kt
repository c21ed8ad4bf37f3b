package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.features.feature_check_in.domain.model.CheckInState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ProducerScope

/**
 * Light wrapper around [ProducerScope]. Forwards data to the channel and completes [fistLoad]
 * once the first usable result (content or error) arrives.
 */
internal class CheckInFirstLoadSender(
    private val channelFlow: ProducerScope<Data<CheckInState>>,
    private val fistLoad: CompletableDeferred<Unit>
) {

    /**
     * Every emission is forwarded before the first-load check, so the collector never misses a
     * value.
     */
    suspend operator fun invoke(data: Data<CheckInState>) {
        channelFlow.send(data)

        // Nothing usable yet: no content or still loading, and no error.
        val loading = (data.content == null || data.loading) && data.error == null
        // Completing only once keeps later emissions from touching the deferred; an error counts
        // as a usable first result so waiters are not stuck.
        if (fistLoad.isCompleted || loading) return

        fistLoad.complete(Unit)
    }
}
