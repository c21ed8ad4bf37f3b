/*
 * Exposes SharedObservableRequest through Single: each load is converted to an Observable so
 * callers with equal params share it.
 */
package com.solvodex.client.base

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SharedSingleRequest<Params, Result>(
    observeOnScheduler: Scheduler = Schedulers.io(),
    subscribeOnScheduler: Scheduler = Schedulers.io(),
    private val load: (Params) -> Single<Result>
) {
    private val sharedObservableRequest: SharedObservableRequest<Params, Result> =
        SharedObservableRequest(
            observeOnScheduler = observeOnScheduler,
            subscribeOnScheduler = subscribeOnScheduler,
            load = { load(it).toObservable() }
        )

    fun getOrLoad(params: Params): Single<Result> {
        // firstOrError takes the first replayed item; an empty stream becomes
        // NoSuchElementException.
        return sharedObservableRequest.getOrLoad(params).firstOrError()
    }
}
