/*
 * Wraps subscription for each RxJava 2 source type so that every chain goes through dropBreadcrumb
 * before subscribing with Kotlin lambdas. The callbacks default to doing nothing, except errors,
 * which default to Logger::e. The Consumer overloads only adapt a Java Consumer and hand it to the
 * matching lambda version, so all the subscribing happens in the first five functions.
 */
package com.solvodex.client.base

import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.e
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

/**
 * The default onSubscribe requests Long.MAX_VALUE, meaning unbounded demand. A caller who replaces
 * it must call request on the Subscription, or no onNext will ever arrive. Each callback is
 * wrapped in a lambda so that Kotlin function types fit RxJava's Consumer and Action parameters.
 */
fun <T : Any> Flowable<T>.subscribeSafe(
    onSubscribe: (s: Subscription) -> Unit = { it.request(Long.MAX_VALUE) },
    onComplete: () -> Unit = {},
    onError: (error: Throwable) -> Unit = Logger::e,
    onNext: (value: T) -> Unit = {}
): Disposable =
        this
                .dropBreadcrumb()
                .subscribe(
                        { onNext(it) },
                        { onError(it) },
                        { onComplete() },
                        { onSubscribe(it) }
                )

/**
 * An Observable has no demand to signal, so onSubscribe defaults to doing nothing.
 */
fun <T : Any> Observable<T>.subscribeSafe(
    onSubscribe: (d: Disposable) -> Unit = {},
    onComplete: () -> Unit = {},
    onError: (error: Throwable) -> Unit = Logger::e,
    onNext: (value: T) -> Unit = {}
): Disposable =
        this
                .dropBreadcrumb()
                .subscribe(
                        { onNext(it) },
                        { onError(it) },
                        { onComplete() },
                        { onSubscribe(it) }
                )

fun <T : Any> Single<T>.subscribeSafe(
    onError: (error: Throwable) -> Unit = Logger::e,
    onSuccess: (value: T) -> Unit = {}
): Disposable =
        this
                .dropBreadcrumb()
                .subscribe(
                        { onSuccess(it) },
                        { onError(it) }
                )

/**
 * A Maybe that completes without a value calls neither onSuccess nor onError, so that outcome is
 * silently dropped.
 */
fun <T : Any> Maybe<T>.subscribeSafe(
    onError: (error: Throwable) -> Unit = Logger::e,
    onSuccess: (value: T) -> Unit = {}
): Disposable =
        this
                .dropBreadcrumb()
                .subscribe(
                        { onSuccess(it) },
                        { onError(it) }
                )

/**
 * onComplete comes first because Completable.subscribe takes the completion Action before the
 * error Consumer.
 */
fun Completable.subscribeSafe(
    onError: (error: Throwable) -> Unit = Logger::e,
    onComplete: () -> Unit = {}
): Disposable =
        this
                .dropBreadcrumb()
                .subscribe(
                        { onComplete() },
                        { onError(it) }
                )

/**
 * Passing onNext::accept turns the Consumer into a Kotlin function, so this call resolves to the
 * lambda overload above. The same holds for the other Consumer overloads below.
 */
fun <T : Any> Flowable<T>.subscribeSafe(
    onSubscribe: (s: Subscription) -> Unit = { it.request(Long.MAX_VALUE) },
    onComplete: () -> Unit = {},
    onError: (error: Throwable) -> Unit = Logger::e,
    onNext: Consumer<in T>
): Disposable = subscribeSafe(
        onSubscribe,
        onComplete,
        onError,
        onNext::accept
)

fun <T : Any> Observable<T>.subscribeSafe(
    onSubscribe: (d: Disposable) -> Unit = {},
    onComplete: () -> Unit = {},
    onError: (error: Throwable) -> Unit = Logger::e,
    onNext: Consumer<in T>
): Disposable = subscribeSafe(
        onSubscribe,
        onComplete,
        onError,
        onNext::accept
)

fun <T : Any> Single<T>.subscribeSafe(
    onError: (error: Throwable) -> Unit = Logger::e,
    onSuccess: Consumer<in T>
): Disposable = subscribeSafe(
        onError,
        onSuccess::accept
)

fun <T : Any> Maybe<T>.subscribeSafe(
    onError: (error: Throwable) -> Unit = Logger::e,
    onSuccess: Consumer<in T>
): Disposable = subscribeSafe(
        onError,
        onSuccess::accept
)
