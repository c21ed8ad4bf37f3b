package com.solvodex.client.rxpm

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * A one-off message from the presentation model to the view. Values sent while no view is bound
 * (or while [isIdle] says true) are kept and delivered, in order, once the view listens again.
 */
class Command<T> internal constructor(
    internal val pm: PresentationModel,
    isIdle: Observable<Boolean>?,
) {
    // RxJava carries no nulls, so the values are kept as Any
    private val relay = PublishRelay.create<Any>()
    private val pending = ArrayDeque<Any>()
    private var idle = false
    private var subscribers = 0

    val consumer: Consumer<T> = Consumer { accept(it) }

    @Suppress("UNCHECKED_CAST")
    val observable: Observable<T> = Observable.create<Any> { emitter ->
        val disposable = relay.subscribe { emitter.onNext(it) }
        // The count lets isOpen tell whether any view listens.
        synchronized(this) { subscribers++ }
        emitter.setCancellable {
            disposable.dispose()
            synchronized(this) { subscribers-- }
        }
        // A new subscriber gets what was queued while nobody listened, if the model is bound and
        // not idle.
        flush()
    } as Observable<T>

    init {
        // Binding the view flushes values sent while it was unbound.
        pm.boundObservable.subscribe { flush() }
        isIdle?.subscribe {
            synchronized(this) { idle = it }
            flush()
        }
    }

    private fun isOpen() = subscribers > 0 && !idle && pm.isBound

    infix fun accept(value: T) {
        val direct = synchronized(this) {
            // While anything is still queued, a new value joins the queue, so it never overtakes
            // older ones.
            val open = isOpen() && pending.isEmpty()
            if (!open) pending.addLast(value as Any)
            open
        }
        // The relay is called outside the lock, so subscribers never run while it is held.
        if (direct) relay.accept(value as Any) else flush()
    }

    private fun flush() {
        while (true) {
            val next = synchronized(this) {
                // Each value is taken under the lock and sent outside it. The loop stops once the
                // command is closed or the queue is empty.
                if (isOpen() && pending.isNotEmpty()) pending.removeFirst() else return
            }
            relay.accept(next)
        }
    }
}

fun <T> PresentationModel.command(isIdle: Observable<Boolean>? = null): Command<T> =
    Command(this, isIdle)
