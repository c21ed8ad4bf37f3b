/*
 * Pairs a DataStorageDelegate with a ConcurrentHashMap that serves as its memory source by Params
 * key, while fromStorage is its storage source. Writes and removals edit the map and call
 * invalidate on the delegate for that key. Writes and clear then block until the storage lambdas
 * finish.
 */
package com.solvodex.client.v2.data

import com.solvodex.client.base.Data

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/**
 * With the default lambdas, storage yields null and writes nothing, so only the in-memory map
 * holds data.
 */
class MapDataStorageDelegate<Params : Any, Domain : Any, Storage : Any>(
    private val fromStorage: suspend (params: Params) -> Domain? = {
        null
    },
    private val toStorage: suspend (storage: Storage) -> Unit = {
        // nothing
    },
    private val clearStorage: suspend () -> Unit = {},
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    tag: String,
) {
    private val cache = ConcurrentHashMap<Params, Domain>()
    private val delegate = DataStorageDelegate<Params, Domain>(
        fromStorage = { params ->
            fromStorage.invoke(params)
        },
        fromMemory = {
            cache[it]
        },
        toMemory = { params, data ->
            cache[params] = data
        },
        dispatcher,
        tag
    )

    fun observe(params: Params): Flow<Data<Domain>> {
        return delegate.observe(params)
    }

    fun updateMemoryAndStorage(params: Params, domain: Domain, storage: Storage) {
        delegate.updateMemory(
            params,
            domain
        )
        delegate.invalidate(params, domain)
        // runBlocking holds the calling thread until toStorage returns, and if toStorage throws,
        // memory has already been updated.
        runBlocking {
            toStorage.invoke(storage)
        }
    }

    // Storage is not touched here.
    fun removeFromMemory(params: Params) {
        cache.remove(params)
        delegate.invalidate(params)
    }

    fun removeFromMemory(params: List<Params>) {
        params.forEach {
            removeFromMemory(it)
        }
    }

    fun clear() {
        cache.clear()
        delegate.clear()
        runBlocking {
            clearStorage.invoke()
        }
    }
}
