/*
 * Scrolls a RecyclerView back to its top quickly and exposes an adapter's item events as an Rx
 * Observable.
 */
package com.solvodex.client.uikit

import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.items.AbsDelegatesAdapter
import com.solvodex.client.items.ItemEvent
import io.reactivex.Observable

const val DEFAULT_JUMP_THRESHOLD = 20

fun RecyclerView.quickScrollToTop(jumpThreshold: Int = DEFAULT_JUMP_THRESHOLD) {
    // With any layout manager that is not a LinearLayoutManager, this function does nothing.
    val linearLayoutManager = layoutManager as? LinearLayoutManager
    linearLayoutManager?.let { layoutManager ->
        if (layoutManager.findFirstVisibleItemPosition() > jumpThreshold) {
            // Far down the list, it jumps instantly to the threshold, then animates only the rest.
            // For example, with the first visible item at 100 and a threshold of 20, it jumps to
            // 20 and smooth-scrolls 20 items.
            layoutManager.scrollToPositionWithOffset(jumpThreshold, 0)
            // Waiting for the next pre-draw lets the jump be laid out before the smooth scroll
            // starts.
            OneShotPreDrawListener.add(this) {
                smoothScrollToPosition(0)
            }
        } else {
            smoothScrollToPosition(0)
        }
    }
}

/**
 * The item events of this adapter's views, while subscribed.
 */
fun AbsDelegatesAdapter.itemEvents(): Observable<ItemEvent> = Observable.create { emitter ->
    setItemEventListener { emitter.onNext(it) }
    // Clears the listener on dispose, so the adapter stops feeding events into a finished emitter.
    emitter.setCancellable { setItemEventListener(null) }
}
