package com.solvodex.client.rxpm

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * A value of the presentation model that the view renders. It keeps the latest value and gives it
 * to every new subscriber; equal values in a row (as the diff strategy decides) are not repeated.
 */
class State<T> internal constructor(
    internal val pm: PresentationModel,
    initialValue: T?,
    diffStrategy: DiffStrategy<T>?,
) {
    // RxJava carries no nulls, so the values are kept as Any
    private val relay: BehaviorRelay<Any> =
        if (initialValue != null) BehaviorRelay.createDefault(initialValue) else BehaviorRelay.create()

    /**
     * Lets the state be the target of subscribe, as the state() helper does with its source.
     */
    val consumer: Consumer<T> = Consumer { accept(it) }

    @Suppress("UNCHECKED_CAST")
    val observable: Observable<T> = when {
        // Without a strategy, equals decides which repeats to drop.
        diffStrategy == null -> relay.distinctUntilChanged()
        // With async comparison, values are also emitted on the computation scheduler. View
        // bindings move them back to the main thread.
        diffStrategy.computeAsync() -> relay.observeOn(Schedulers.computation())
            .distinctUntilChanged { old, new -> diffStrategy.areTheSame(new as T, old as T) }
        else -> relay.distinctUntilChanged { old, new -> diffStrategy.areTheSame(new as T, old as T) }
    } as Observable<T>

    /** The current value; throws while the state has none. */
    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = relay.value as T? ?: throw UninitializedPropertyAccessException("The state has no value yet")

    /**
     * Null while the state has no value, where value would throw.
     */
    @Suppress("UNCHECKED_CAST")
    val valueOrNull: T? get() = relay.value as T?

    infix fun accept(value: T) = relay.accept(value as Any)
}

/**
 * A state of this model. With [subscribe], the state takes the values of that observable from
 * creation until destruction.
 */
fun <T> PresentationModel.state(
    initialValue: T? = null,
    diffStrategy: DiffStrategy<T>? = null,
    subscribe: (() -> Observable<T>)? = null,
): State<T> {
    // A null initialValue leaves the state empty, so value throws until the first accept.
    val state = State(this, initialValue, diffStrategy)
    if (subscribe != null) {
        // Only the first CREATED starts the source. switchMap keeps a single source subscribed
        // until destroy.
        lifecycleObservable
            .filter { it == PresentationModel.Lifecycle.CREATED }
            .take(1)
            .switchMap { subscribe() }
            .subscribe(state.consumer)
            .untilDestroy()
    }
    return state
}

/**
 * This form always uses equals, since it passes no diff strategy.
 */
fun <PM : PresentationModel, T> state(
    pm: PM,
    initialValue: T? = null,
    observableFrom: (() -> Observable<T>)? = null,
): State<T> = pm.state(initialValue, null, observableFrom)
