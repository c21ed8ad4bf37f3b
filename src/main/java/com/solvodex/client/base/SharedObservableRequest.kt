/*
 * Shares concurrent loads by params: the first subscriber starts load, later ones with equal
 * params join the same replayed stream, and the entry is removed when that stream ends.
 */
package com.solvodex.client.base

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class SharedObservableRequest<Params, Result>(
    private val observeOnScheduler: Scheduler = Schedulers.io(),
    private val subscribeOnScheduler: Scheduler = Schedulers.io(),
    private val load: (Params) -> Observable<Result>
) {
    /**
     * Keys rely on the equals and hashCode of Params; access is guarded by locking the map itself.
     */
    private val requests = hashMapOf<Params, Observable<Result>>()

    // Subscribers asking for the same params while a load is running share it;
    // the entry is dropped once the shared load terminates.
    fun getOrLoad(params: Params): Observable<Result> {
        // defer runs the lookup for each subscription, not when getOrLoad is called.
        return Observable.defer {
            synchronized(requests) {
                requests.getOrPut(params) {
                    load(params)
                        .observeOn(observeOnScheduler)
                        .doFinally {
                            synchronized(requests) {
                                requests.remove(params)
                            }
                        }
                        .replay(1)
                        .refCount()
                }
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    fun clear() {
        requests.clear()
    }
}
