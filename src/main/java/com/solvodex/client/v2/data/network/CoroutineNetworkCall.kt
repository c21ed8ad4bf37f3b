/*
 * Wraps a Retrofit Call so asynchronous failures are mapped and reported. Every method except
 * enqueue and clone is delegated to the original call, so execute returns results unchanged.
 * enqueue routes unsuccessful HTTP responses and transport errors through mapException, reports
 * the result to the error handler and then passes it to the caller's onFailure.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.base.ErrorEventHandler
import com.solvodex.client.base.events.ErrorEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class CoroutineNetworkCall(
    private val originalCall: Call<Any>,
    private val errorHandler: ErrorEventHandler,
) : Call<Any> by originalCall {

    override fun enqueue(callback: Callback<Any>) {

        originalCall.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Only non-2xx responses count as errors; successful ones reach the caller with
                // their body untouched.
                if (response.isSuccessful) {
                    callback.onResponse(call, response)
                } else {
                    val httpException = HttpException(response)
                    // Handle error response
                    val exception: Throwable = httpException.mapException()
                    // The error event is raised before the caller's callback runs, on every
                    // failure.
                    errorHandler.handleErrorEvent(ErrorEvent(exception))
                    callback.onFailure(call, exception)
                }
            }

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                // Handle failure
                val exception: Throwable = throwable.mapException()
                errorHandler.handleErrorEvent(ErrorEvent(exception))
                callback.onFailure(call, exception)
            }
        })
    }
    override fun clone(): Call<Any> {
        // A Retrofit call can run only once, so each clone is wrapped again to keep the same error
        // reporting.
        return CoroutineNetworkCall(originalCall = originalCall.clone(),errorHandler= errorHandler)
    }
}
