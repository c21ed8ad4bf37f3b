/*
 * Implements BlockingProgress with a reference count so that overlapping requests share one
 * indicator, and delays showing it so that short actions never show it. The first request posts a
 * delayed show on the main looper. The last release cancels that post and emits false. One lock
 * guards the count and the pending runnable, and the posted runnable uses it too.
 */
package com.solvodex.client.uikit.blocking_progress

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class UiKitBlockingProgress : BlockingProgress {
    private val progress = MutableStateFlow(false)
    private val activeRequests = AtomicInteger(0)
    private val lock = ReentrantLock()
    private val handler = Handler(Looper.getMainLooper())

    // Pending delayed show; progress appears only if requests are still active after the delay
    private var showRunnable: Runnable? = null
    private val delay = 300L

    override fun observeRequests(): Flow<Boolean> = progress

    override fun setVisibility(visible: Boolean) {
        lock.withLock {
            if (visible) {
                // Only the change from 0 to 1 schedules a show. For example, two overlapping
                // requests post once, and the indicator appears 300 ms later only if one is still
                // active.
                if (activeRequests.incrementAndGet() == 1) {
                    showRunnable = Runnable {
                        lock.withLock {
                            // This is checked again because the runnable may already be waiting on
                            // the lock when the last request ends and removes it.
                            if (activeRequests.get() > 0) {
                                progress.tryEmit(true)
                            }
                            showRunnable = null
                        }
                    }
                    handler.postDelayed(showRunnable!!, delay)
                }
            } else if (activeRequests.get() > 0 && activeRequests.decrementAndGet() == 0) {
                showRunnable?.let {
                    handler.removeCallbacks(it)
                    showRunnable = null
                }
                progress.tryEmit(false)
            }
        }
    }
}
