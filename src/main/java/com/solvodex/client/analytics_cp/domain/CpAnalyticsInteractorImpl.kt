/*
 * Periodically sends locally stored analytics events in chunks through the repository. schedule
 * builds one Rx interval loop that fetches a chunk, sends it if non-empty, then deletes exactly
 * that chunk. Its subscription is kept in loop, to detect a running loop, and in the composite,
 * which dispose releases.
 */
package com.solvodex.client.analytics_cp.domain

import com.solvodex.client.analytics_cp.domain.repository.CpAnalyticsRepository
import com.solvodex.client.base.onIo
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit

class CpAnalyticsInteractorImpl(
    private val repo: CpAnalyticsRepository,
) : CpAnalyticsInteractor {

    private val disposable = CompositeDisposable()
    private var loop: Disposable? = null

    /**
     * Does nothing while its loop runs, so one process runs one loop however often it is called.
     */
    override fun schedule() {
        if (loop?.isDisposed == false) return
        // The first tick fires only after one full interval, and the concat operators keep one
        // fetch or send in flight, so later ticks wait.
        loop = Observable.interval(SENDING_INTERVAL, SENDING_INTERVAL_UNIT)
            .concatMapSingle {
                rxSingle { repo.getAnalyticsEvents(CHUNK_SIZE) }
            }
            .doOnNext { events ->
                Logger.log(Logger.Priority.DEBUG, TAG, "schedule: got ${events.size} events")
            }
            .filter { it.isNotEmpty() }
            // Events are deleted locally only after a successful send; a failed chunk is logged and skipped.
            .concatMapCompletable { events ->
                rxCompletable { repo.sendEvents(events) }
                    .doOnError { error -> Logger.log(Logger.Priority.ERROR, TAG, "sendEvents", error) }
                    .andThen(rxCompletable { repo.deleteEvents(events) })
                    .onErrorComplete()
            }
            .onIo()
            .subscribeSafe()
            .addTo(disposable)
    }

    override suspend fun dispose() {
        // Suspends before the subscription is disposed, so the loop can still tick while this
        // runs.
        repo.deleteEvents()
        disposable.dispose()
    }

    private companion object {
        const val TAG = "CpAnalytics"

        const val SENDING_INTERVAL = 30L
        val SENDING_INTERVAL_UNIT = TimeUnit.SECONDS

        /**
         * Limit per fetch; if each fetch returns at most this many, 250 stored events need three
         * ticks (100, 100, 50).
         */
        const val CHUNK_SIZE = 100
    }
}
