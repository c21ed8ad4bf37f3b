/*
 * Adds dropBreadcrumb to each RxJava 2 type. It records the call stack when the chain is built
 * and, if an error arrives, appends those frames to the throwable and re-emits the same throwable.
 */
package com.solvodex.client.base

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

// Appends the stack trace captured where the chain was built to any error passing through,
// so the origin of an asynchronous failure stays visible.
fun <T> Flowable<T>.dropBreadcrumb(): Flowable<T> {
    // Created once, when the operator is applied, so its frames show the code that built the
    // chain.
    val breadcrumb = BreadcrumbException()
    return onErrorResumeNext { t: Throwable ->
        t.stackTrace += breadcrumb.stackTrace
        Flowable.error(t)
    }
}

/**
 * Same as the Flowable version; only the error factory differs.
 */
fun <T> Observable<T>.dropBreadcrumb(): Observable<T> {
    val breadcrumb = BreadcrumbException()
    return onErrorResumeNext { t: Throwable ->
        t.stackTrace += breadcrumb.stackTrace
        Observable.error(t)
    }
}

fun <T> Single<T>.dropBreadcrumb(): Single<T> {
    val breadcrumb = BreadcrumbException()
    return onErrorResumeNext { t: Throwable ->
        t.stackTrace += breadcrumb.stackTrace
        Single.error(t)
    }
}

fun <T> Maybe<T>.dropBreadcrumb(): Maybe<T> {
    val breadcrumb = BreadcrumbException()
    return onErrorResumeNext { t: Throwable ->
        t.stackTrace += breadcrumb.stackTrace
        Maybe.error(t)
    }
}

fun Completable.dropBreadcrumb(): Completable {
    val breadcrumb = BreadcrumbException()
    return onErrorResumeNext { t: Throwable ->
        t.stackTrace += breadcrumb.stackTrace
        Completable.error(t)
    }
}
