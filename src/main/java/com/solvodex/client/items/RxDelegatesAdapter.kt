/*
 * Keeps a RecyclerView adapter's list in step with new item lists by computing a DiffUtil result
 * between the shown list and the new one and dispatching it. Each setItems call bumps a generation
 * counter, and a result is applied only if no later call has started, so stale diffs are dropped.
 * In async mode the diff runs on one daemon thread shared by all instances and is delivered on the
 * main thread. Otherwise it runs on the caller's thread. ItemsDiff maps DiffUtil's index-based
 * queries onto ItemDiffCallback.
 */
package com.solvodex.client.items

import androidx.recyclerview.widget.DiffUtil
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * With one thread, queued diffs run one at a time in submission order. Being a daemon, it does not
 * keep the process alive.
 */
private val executor: ExecutorService =
    Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "RxDelegatesAdapterThread").apply { isDaemon = true } }

internal val adapterScheduler: Scheduler = Schedulers.from(executor)

/**
 * Shows items through delegates and updates the list with DiffUtil, computed on the adapter
 * thread when [async] is set. Only the latest list passed to setItems is shown.
 */
open class RxDelegatesAdapter(
    private val async: Boolean,
    private val detectMoves: Boolean,
    factory: DelegatesFactory,
    eventListener: ItemEventListener? = null,
) : AbsDelegatesAdapter(factory, eventListener) {

    private var currentItems: List<Item> = emptyList()
    // Incremented on every setItems; each pending result compares its captured value against it.
    private var generation = 0
    private var diffDisposable: Disposable? = null

    override fun getItems(): List<Item> = currentItems

    override fun getItem(position: Int): Item? = currentItems.getOrNull(position)

    override fun getItemCount(): Int = currentItems.size

    override fun setItems(items: List<Item>, completed: (() -> Unit)?) {
        val oldItems = currentItems
        // Snapshot, so changes the caller makes to its list afterwards cannot alter what is diffed
        // or shown.
        val newItems = items.toList()
        val current = ++generation
        val diff = Single.fromCallable { DiffUtil.calculateDiff(ItemsDiff(oldItems, newItems), detectMoves) }
        val apply = { result: DiffUtil.DiffResult ->
            if (current == generation) {
                // Swapped before dispatch so the counts the adapter reports match the
                // notifications.
                currentItems = newItems
                result.dispatchUpdatesTo(this)
                completed?.invoke()
            }
        }
        if (async) {
            // Drops a diff still pending; the generation check covers one already queued for the
            // main thread.
            diffDisposable?.dispose()
            diffDisposable = diff.subscribeOn(adapterScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apply)
        } else {
            // Blocks the calling thread until the diff is computed.
            apply(diff.blockingGet())
        }
    }

    private class ItemsDiff(private val old: List<Item>, private val new: List<Item>) : DiffUtil.Callback() {
        private val callback = ItemDiffCallback()
        override fun getOldListSize() = old.size
        override fun getNewListSize() = new.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            callback.areItemsTheSame(old[oldItemPosition], new[newItemPosition])
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            callback.areContentsTheSame(old[oldItemPosition], new[newItemPosition])
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
            callback.getChangePayload(old[oldItemPosition], new[newItemPosition])
    }
}
