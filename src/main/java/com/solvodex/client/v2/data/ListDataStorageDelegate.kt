/*
 * Keeps one in-memory list of domain items and exposes it as flows through a DataStorageDelegate,
 * which gets storage and memory accessors. Writes merge into the cached list under a read-write
 * lock, pass the result to the delegate, then call the storage callback on the calling thread.
 * observeById derives a per-item flow from the whole-list flow.
 */
package com.solvodex.client.v2.data

import com.solvodex.client.base.Data
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Items are matched by keySelector. Storage writes use a separate Storage list that the caller
 * passes alongside the domain list.
 */
class ListDataStorageDelegate<Domain, Storage, Id>(
    private val getData: suspend () -> List<Domain>? = { null },
    private val saveData: suspend (List<Storage>) -> Unit = {},
    private val clearStorage: suspend () -> Unit = {},
    private val removeFromStorage: suspend (List<Id>) -> Unit = {},
    private val keySelector: (Domain) -> Id,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    modelName: String,
) {

    private val cacheLock = ReentrantReadWriteLock()

    // Only the key Unit is ever used, so the map holds at most one list.
    private var cacheMap = ConcurrentHashMap<Unit, List<Domain>>()

    private val delegate = DataStorageDelegate<Unit, List<Domain>>(
        fromStorage = { getData() },
        fromMemory = {
            cacheLock.read { cacheMap[it]?.takeIf { list -> list.isNotEmpty() } }
        },
        toMemory = { param, domain ->
            cacheLock.write { cacheMap[param] = domain }
        },
        dispatcher = dispatcher,
        tag = modelName
    )

    fun observe(): Flow<Data<List<Domain>>> {
        return delegate.observe(Unit)
    }

    fun observeById(id: Id): Flow<Data<Domain>> {
        return delegate.observe(Unit)
            .map { data ->
                Data(data.content?.find { keySelector(it) == id }, data.error, data.loading)
            }
            .distinctUntilChanged()
    }

    fun update(domain: List<Domain>, storage: List<Storage>) {
        cacheLock.write {
            val oldDomains = cacheMap[Unit] ?: emptyList()
            // Items whose keys match are replaced and the new ones go at the end, e.g. old [a1,b1]
            // with domain [b2,c] gives [a1,b2,c].
            val updated = oldDomains.toMutableList().also { list ->
                list.removeAll { old -> domain.any { keySelector(old) == keySelector(it) } }
                list.addAll(domain)
            }

            delegate.updateMemory(Unit, updated)
            delegate.invalidate(Unit, updated)
        }
        // Runs after the lock is released and blocks the caller until saveData returns.
        runBlocking {
            saveData(storage)
        }
    }

    fun removeByIds(ids: List<Id>) {
        cacheLock.write {
            val oldDomains = cacheMap[Unit] ?: emptyList()
            val updated = oldDomains.toMutableList().apply {
                // Ids that are not in the cached list are ignored.
                removeAll { ids.contains(keySelector(it)) }
            }

            delegate.updateMemory(Unit, updated)
            delegate.invalidate(Unit, updated)
        }
        runBlocking {
            removeFromStorage(ids)
        }
    }

    fun clear() {
        cacheMap.clear()
        delegate.clear()
        runBlocking {
            clearStorage()
        }
    }
}
