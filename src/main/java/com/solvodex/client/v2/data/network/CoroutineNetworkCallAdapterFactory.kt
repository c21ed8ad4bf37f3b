package com.solvodex.client.v2.data.network

import com.solvodex.client.base.ErrorEventHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps the Call behind each suspend service function in a CoroutineNetworkCall, so its failures
 * are mapped and reported before they reach the caller.
 */
class CoroutineNetworkCallAdapterFactory(
    private val errorHandler: ErrorEventHandler,
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Suspend functions reach Retrofit as returning Call<T>; a raw Call or any other type is
        // left to the next factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // Bodies are read as T, the upper bound of Call's type argument.
        return CoroutineNetworkCallAdapter(getParameterUpperBound(0, returnType), errorHandler)
    }
}
