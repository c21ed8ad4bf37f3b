/*
 * Wraps another Retrofit call-adapter factory. Every Rx stream it builds passes its errors through
 * mapException and reports the mapped error to the ErrorEventHandler. The delegate decides the
 * stream type, and this factory only adds an error branch, so successful values pass through
 * untouched.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.base.ErrorEventHandler
import com.solvodex.client.base.events.ErrorEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets the delegate build the Rx stream of a service function, then maps its errors (401, 429,
 * 5xx, no connection) and reports them to the error handler before they reach the subscriber.
 */
class RxJavaMappingCallAdapterFactory(
    private val delegate: CallAdapter.Factory,
    private val errorHandler: ErrorEventHandler,
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = delegate.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            @Suppress("UNCHECKED_CAST")
            override fun adapt(call: Call<Any>): Any = when (val stream = adapter.adapt(call)) {
                is Observable<*> -> (stream as Observable<Any>).onErrorResumeNext { e: Throwable -> Observable.error(map(e)) }
                is Single<*> -> (stream as Single<Any>).onErrorResumeNext { e: Throwable -> Single.error(map(e)) }
                is Completable -> stream.onErrorResumeNext { e: Throwable -> Completable.error(map(e)) }
                is Maybe<*> -> (stream as Maybe<Any>).onErrorResumeNext { e: Throwable -> Maybe.error(map(e)) }
                is Flowable<*> -> (stream as Flowable<Any>).onErrorResumeNext { e: Throwable -> Flowable.error(map(e)) }
                else -> stream
            }
        }
    }

    /**
     * The report happens after mapping, so handlers see the mapped exception rather than the raw
     * one.
     */
    private fun map(error: Throwable): Throwable =
        error.mapException().also { errorHandler.handleErrorEvent(ErrorEvent(it)) }
}
