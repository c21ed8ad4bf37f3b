package com.solvodex.client.v2.data

import com.solvodex.client.base.Data
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * One value per key, read from memory, then local storage, then the remote source. Every new value
 * is written to memory and storage and reaches all observers of its key.
 */
internal class DataFlowDelegate<K : Any, V : Any>(
    private val remote: suspend (K) -> V,
    private val getInMemory: (K) -> V?,
    private val setInMemory: (K, V) -> Unit,
    private val getLocal: suspend (K) -> V?,
    private val setLocal: suspend (K, V) -> Unit,
    private val name: String,
) {
    /**
     * Without replay, updates emitted while a key has no collector are lost; observers start from
     * the cached value instead.
     */
    private val updates = MutableSharedFlow<Pair<K, V>>(extraBufferCapacity = 64)

    // Keys already loaded from the remote source since the last clear
    private val loaded = ConcurrentHashMap.newKeySet<K>()

    /**
     * Emits the cached value (loading while the remote source is asked), then every update of the
     * key. The remote source is asked when [forceRemote] is set or the key was not loaded yet.
     */
    fun observe(key: K, forceRemote: Boolean): Flow<Data<V>> = channelFlow {
        // Undispatched so the collector is subscribed before the remote call: the fetched value
        // reaches this flow only through updates.
        launch(start = CoroutineStart.UNDISPATCHED) {
            updates.filter { it.first == key }.collect { send(Data(it.second)) }
        }
        val cached = getInMemory(key) ?: getLocal(key)?.also { setInMemory(key, it) }
        if (forceRemote || key !in loaded) {
            send(Data(content = cached, loading = true))
            try {
                updateMemoryAndStorage(key, remote(key))
                // Marked only after success, so a failed key is fetched again by the next
                // observer.
                loaded += key
            } catch (e: Throwable) {
                // Cancellation passes through instead of being logged and sent as an error.
                e.rethrowCancellationException()
                Logger.log(Logger.Priority.ERROR, name, error = e)
                send(Data(content = cached, error = e))
            }
        } else if (cached != null) {
            send(Data(cached))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun updateMemoryAndStorage(tourId: K, remote: V) {
        setInMemory(tourId, remote)
        setLocal(tourId, remote)
        updates.emit(tourId to remote)
    }

    /**
     * Forgets loaded keys only; cached values stay and are shown while the remote source is asked
     * again.
     */
    fun clear() {
        loaded.clear()
    }
}
