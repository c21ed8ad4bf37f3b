package com.solvodex.client.rxpm

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/*
 * Bindings between a presentation model and its view. Each binding runs on the main thread and is
 * disposed when the view unbinds from the model.
 */

private fun <T> Observable<T>.bindUntilUnbind(pm: PresentationModel, consumer: Consumer<in T>) {
    // The subscription goes into viewBindings, which the model disposes and replaces when the view
    // unbinds.
    pm.viewBindings.add(observeOn(AndroidSchedulers.mainThread()).subscribe(consumer))
}

/**
 * Each function-typed overload wraps the lambda in a Consumer and behaves the same as the Consumer
 * overload.
 */
infix fun <T> State<T>.bindTo(consumer: Consumer<in T>) = observable.bindUntilUnbind(pm, consumer)

infix fun <T> State<T>.bindTo(consumer: (T) -> Unit) = observable.bindUntilUnbind(pm, Consumer(consumer))

infix fun <T> Command<T>.bindTo(consumer: Consumer<in T>) = observable.bindUntilUnbind(pm, consumer)

infix fun <T> Command<T>.bindTo(consumer: (T) -> Unit) = observable.bindUntilUnbind(pm, Consumer(consumer))

/**
 * Values from the view go into the model's action. The binding ends when the view unbinds, not
 * when the model is destroyed.
 */
infix fun <T> Observable<T>.bindTo(action: Action<T>) = bindUntilUnbind(action.pm, action.consumer)

@JvmName("bindStateTo")
fun <T> bindTo(state: State<T>, consumer: (T) -> Unit) = state.bindTo(consumer)

@JvmName("bindObservableTo")
fun <T> bindTo(observable: Observable<T>, action: Action<T>) = observable.bindTo(action)

/**
 * Shows progress in [progressState] while the single runs.
 */
fun <T> Single<T>.bindProgress(progressState: State<Boolean>): Single<T> =
    doOnSubscribe { progressState.accept(true) }
        .doFinally { progressState.accept(false) }

/**
 * doFinally sets progress back to false on completion, on error and on dispose alike.
 */
fun Completable.bindProgress(progressState: State<Boolean>): Completable =
    doOnSubscribe { progressState.accept(true) }
        .doFinally { progressState.accept(false) }
