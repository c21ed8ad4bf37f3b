/*
 * Kotlin extensions for RxJava 2 types that subscribe on the io scheduler, log errors and events
 * through Logger without changing the stream, reshape emission timing, and build delay streams for
 * retryWhen. The timing helpers share one upstream subscription through publish. The backoff
 * helpers hold a retry counter that lives as long as the returned handler.
 */
package com.solvodex.client.base

import com.solvodex.client.logger.Logger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

/**
 * subscribeOn only moves where the upstream is subscribed; it does not set the thread downstream
 * operators run on.
 */
fun <T> Observable<T>.onIo(): Observable<T> {
    return subscribeOn(Schedulers.io())
}

fun <T> Single<T>.onIo(): Single<T> {
    return subscribeOn(Schedulers.io())
}

fun Completable.onIo(): Completable {
    return subscribeOn(Schedulers.io())
}

/**
 * doOnError logs at ERROR and then passes the same error on unchanged.
 */
fun Completable.logError(tag: String? = null)
    = doOnError {
        Logger.log(Logger.Priority.ERROR, tag, error = it)
    }

fun <T> Observable<T>.logError(tag: String? = null)
    = doOnError {
        Logger.log(Logger.Priority.ERROR, tag, error = it)
    }

/**
 * The message lambda receives the throwable, so the text can include details from it.
 */
fun <T> Observable<T>.logError(tag: String? = null, message:(Throwable)-> String)
        = doOnError {
    Logger.log(Logger.Priority.ERROR, tag, message(it), it)
}

fun <T> Single<T>.logError(tag: String? = null)
    = doOnError {
        Logger.log(Logger.Priority.ERROR, tag, error = it)
    }

fun <T> Single<T>.logError(tag: String? = null, message:(Throwable)-> String)
        = doOnError {
    Logger.log(Logger.Priority.ERROR, tag, message(it), it)
}

fun Completable.logError(tag: String? = null, message:(Throwable)-> String)
        = doOnError {
    Logger.log(Logger.Priority.ERROR, tag, message(it), it)
}

fun Completable.logSubscribe(tag: String, message:()-> String)
        = doOnSubscribe {
    Logger.log(Logger.Priority.DEBUG, tag, message())
}

fun Completable.logComplete(tag: String, message:()-> String)
        = doOnComplete {
    Logger.log(Logger.Priority.DEBUG, tag, message())
}

fun <T> Single<T>.logSuccess(tag: String, message:(T)-> String)
        = doOnSuccess {
    Logger.log(Logger.Priority.DEBUG, tag, message(it))
}

fun <T> Single<T>.logSubscribe(tag: String, message:()-> String)
        = doOnSubscribe {
    Logger.log(Logger.Priority.DEBUG, tag, message())
}

fun <T> Observable<T>.logNext(tag: String, message:(T)-> String)
        = doOnNext {
    Logger.log(Logger.Priority.DEBUG, tag, message(it))
}

// Emits the first item right away, then the items delayed by the given duration
fun <T> Observable<T>.delayNext(duration: Long, unit: TimeUnit)
        = publish {
    // publish shares one subscription. concatWith subscribes the delayed branch only after take(1)
    // completes, so the first item is not emitted a second time.
    it.take(1).concatWith(
        it.delay(duration, unit, Schedulers.io()))
}

// Emits the first two items right away, then debounces the rest
fun <T> Observable<T>.debounceNext()
        = publish {
    // After the first two items, only the last item in a burst with gaps under 300 ms is emitted.
    it.take(2).concatWith(
        it.debounce(300, TimeUnit.MILLISECONDS))
}

// Retry delay is delay raised to the attempt number
fun Flowable<Throwable>.exponentialBackoff(maxRetries: Int, delay: Long, unit: TimeUnit, test: (Throwable)-> Boolean) : Flowable<Long> {
    // The counter is never reset, so it counts retries across every error this handler sees.
    val counter = AtomicInteger(0)
    return flatMap {
        // A failed test or an exhausted count passes the error on, which ends the retry;
        // maxRetries 0 never retries.
        if(test(it) && counter.get() < maxRetries)
            // With delay 2, the retries wait 2, 4 and 8 units.
            Flowable.timer(delay.toDouble().pow(counter.incrementAndGet()).toLong(), unit)
        else
            Flowable.error(it)
    }
}

// Retry delay grows linearly with the attempt number
fun Flowable<Throwable>.backoff(maxRetries: Int, delay: Long, unit: TimeUnit, test: (Throwable)-> Boolean) : Flowable<Long> {
    val counter = AtomicInteger(0)
    return flatMap {
        if(test(it) && counter.get() < maxRetries)
            // With delay 500 ms, the retries wait 500, 1000 and 1500 ms.
            Flowable.timer(counter.incrementAndGet() * delay, unit)
        else
            Flowable.error(it)
    }
}
