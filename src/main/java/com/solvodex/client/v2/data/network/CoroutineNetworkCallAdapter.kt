/*
 * Retrofit call adapter that keeps the declared response type for body conversion and wraps every
 * call in a CoroutineNetworkCall sharing one error handler.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.base.ErrorEventHandler
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class CoroutineNetworkCallAdapter(
    private val responseType: Type,
    private val errorHandler: ErrorEventHandler,
) : CallAdapter<Any, Call<Any>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): Call<Any> {
        return CoroutineNetworkCall(call, errorHandler)
    }
}
