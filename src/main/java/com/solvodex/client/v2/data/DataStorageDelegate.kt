/*
 * Serves a value per params from a memory cache, falls back to a suspending storage read, and then
 * keeps each observer updated through a per-params shared flow. observe emits a memory snapshot
 * first, then the storage result, then whatever invalidate pushes into that params' shared flow. A
 * read that is already running for the same params is joined through a CompletableDeferred instead
 * of being started again. clear pushes a default Data into every shared flow and cancels pending
 * reads. Each map is a ConcurrentHashMap, and its own mutex serializes the lookup-then-insert
 * step.
 */
package com.solvodex.client.v2.data

import com.solvodex.client.base.Data
import com.solvodex.client.logger.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@ExperimentalCoroutinesApi
internal class DataStorageDelegate<Params : Any, Domain : Any>(
    private val fromStorage: suspend (Params) -> Domain? = { null },
    private val fromMemory: (Params) -> Domain? = { _ -> null },
    private val toMemory: (Params, Domain) -> Unit = { _, _ -> },
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val tag: String
) {

    // One shared flow per params. sharedFlow creates them lazily and only clear removes them.
    private val flowsMap = ConcurrentHashMap<Params, MutableSharedFlow<Data<Domain>>>()
    private val flowsMutex = Mutex()

    // Pending storage reads, shared by concurrent observers of the same params
    private val storageRequests = ConcurrentHashMap<Params, CompletableDeferred<Data<Domain>>>()
    private val storageRequestsMutex = Mutex()

    // A memory hit X gives Data(X, loading = false), then Data(X) from getFromStorage, then
    // shared-flow values. A miss gives Data(null, loading = true), then the storage result, then
    // shared-flow values.
    fun observe(params: Params) = flow {
        val fromMemoryCache = fromMemory.invoke(params)
        // The first emission is marked loading only when memory has nothing.
        val loading = fromMemoryCache == null

        emitAll(
            getFromStorage(
                params = params,
                fromMemoryCache = fromMemoryCache
            )
                .flatMapMerge { fromStorage: Data<Domain> ->
                    // Memory is read again once subscribed: an invalidate between the read above
                    // and the subscription (no replay) would otherwise be lost to this observer.
                    flowOf(fromStorage).concatWith(sharedFlow(params).onSubscription {
                        fromMemory(params)?.let { emit(Data(it)) }
                    })
                }
                .onStart {
                    emit(
                        Data<Domain>(
                            content = fromMemoryCache,
                            loading = loading
                        )
                    )
                }
                .distinctUntilChanged()
        )

    }

    // The default Data is emitted before the map is cleared so that current subscribers receive
    // it. Flows created later are new instances, and subscribers still attached to the old flows
    // get nothing from later invalidates.
    fun clear() {
        flowsMap.forEach { (_, stateFlow) ->
            stateFlow.tryEmit(Data())
        }
        flowsMap.clear()

        // Observers suspended in await on these requests will throw CancellationException.
        storageRequests.forEach { (_, request) ->
            request.cancel(CancellationException("Request canceled"))
        }
        storageRequests.clear()
    }

    fun invalidate(
        params: Params,
        domain: Domain? = fromMemory(params)
    ) {
        // runBlocking is needed only because sharedFlow suspends on its mutex. With DROP_OLDEST,
        // tryEmit returns true. Since there is no replay, the value is lost if nobody is
        // subscribed.
        val emitted = runBlocking {
            sharedFlow(params).tryEmit(Data(content = domain))
        }

        Logger.log(Logger.Priority.DEBUG, tag, "invalidate: emitted $emitted")
    }

    fun updateMemory(
        params: Params,
        domain: Domain
    ) {
        toMemory(params, domain)
    }

    // On a memory hit this returns a single-value flow. On a miss, the first caller for the params
    // reads storage and every concurrent caller awaits that same deferred.
    private suspend fun getFromStorage(
        params: Params,
        fromMemoryCache: Domain?
    ) = if (fromMemoryCache != null) {
        Logger.log(Logger.Priority.DEBUG, tag, "From MEMORY, $params")
        flowOf(Data(fromMemoryCache))
    } else {
        flow {
            // The mutex makes lookup and insert one step, so exactly one caller per params gets
            // created = true.
            val requestHolder = storageRequestsMutex.withLock {
                storageRequests[params].let {
                    if (it == null) {
                        CompletableDeferred<Data<Domain>>().also {
                            storageRequests[params] = it
                        }.let {
                            RequestHolder(
                                created = true,
                                request = it
                            )
                        }
                    } else {
                        RequestHolder(
                            created = false,
                            request = it
                        )
                    }
                }
            }

            if (requestHolder.created) {
                Logger.log(Logger.Priority.DEBUG, tag, "From STORAGE, INITIAL REQUEST, $params")
                val fromStorage = try {
                    fromStorage.invoke(params)
                } catch (e: CancellationException) {
                    // The two-argument remove drops the entry only if it is still this request.
                    // Cancelling the request stops waiters from hanging.
                    storageRequests.remove(params, requestHolder.request)
                    requestHolder.request.cancel(e)
                    throw e
                }
                // Memory is written before completion, so observe calls that start later hit the
                // cache.
                fromStorage?.let { toMemory.invoke(params, it) }
                requestHolder.request.complete(Data(fromStorage))
                // Once the entry is removed, the next miss for these params starts a fresh read.
                storageRequests.remove(params)

                emit(Data(fromStorage))
                Logger.log(Logger.Priority.DEBUG, tag, "From STORAGE, INITIAL REQUEST COMPLETED, $params")
            } else {
                Logger.log(Logger.Priority.DEBUG, tag, "From STORAGE, CACHED REQUEST, $params")
                emit(requestHolder.request.await())
            }
        }
            .flowOn(dispatcher)
            .catch { t ->
                Logger.log(Logger.Priority.ERROR, tag, "Failed to get data from storage", t)

                Data<Domain>(
                    error = t,
                    loading = true
                ).let {
                    // Completing the pending request with the error Data hands the same failure to
                    // waiters instead of leaving them suspended.
                    storageRequests.remove(params)?.complete(it)
                    emit(it)
                }

                // After an error the observer keeps listening through the shared flow subscribed
                // downstream, so a later invalidate can still deliver data.
            }
    }

    // If the map has no flow for params, the new one has no replay and an extra buffer of 1. A
    // slow subscriber therefore keeps only the latest value. putIfAbsent returns any flow that was
    // inserted concurrently.
    internal suspend fun sharedFlow(params: Params): MutableSharedFlow<Data<Domain>> {
        return flowsMutex.withLock {
            flowsMap[params]
                ?: MutableSharedFlow<Data<Domain>>(
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                ).let { newFlow ->
                    flowsMap.putIfAbsent(params, newFlow) ?: newFlow
                }
        }
    }

    // nextFlow is collected only after this flow finishes. A shared flow never completes, so
    // observe keeps running until it is cancelled.
    internal fun <T> Flow<T>.concatWith(nextFlow: Flow<T>): Flow<T> {
        return onCompletion { emitAll(nextFlow) }
    }

    // created marks the single caller that must run the read and complete the request.
    private class RequestHolder<Domain : Any>(
        val created: Boolean,
        val request: CompletableDeferred<Data<Domain>>
    )
}
