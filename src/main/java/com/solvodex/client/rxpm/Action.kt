package com.solvodex.client.rxpm

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * An input of the presentation model: the view (or the model itself) sends values into it.
 */
class Action<T> internal constructor(internal val pm: PresentationModel) {

    // RxJava carries no nulls, so the values are kept as Any
    private val relay = PublishRelay.create<Any>()

    /**
     * Lets the action be the target of subscribe, or of bindTo from the view.
     */
    val consumer: Consumer<T> = Consumer { accept(it) }

    @Suppress("UNCHECKED_CAST")
    val observable: Observable<T> = relay.hide() as Observable<T>

    /**
     * Cast only so the relay takes T. A null value throws at the cast.
     */
    infix fun accept(value: T) = relay.accept(value as Any)
}

/**
 * An action of this model; [actionChain] is subscribed to its values from creation until
 * destruction.
 */
fun <T> PresentationModel.action(actionChain: (Observable<T>.(Observable<T>) -> Observable<*>)? = null): Action<T> {
    val action = Action<T>(this)
    // The chain is subscribed once, at the first CREATED, because of take(1), and lives until
    // destroy.
    if (actionChain != null) {
        lifecycleObservable
            .filter { it == PresentationModel.Lifecycle.CREATED }
            .take(1)
            .switchMap { action.observable.actionChain(action.observable) }
            .subscribe()
            .untilDestroy()
    }
    return action
}
