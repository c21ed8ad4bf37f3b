/*
 * Retrofit GETs against full caller-supplied URLs; @Streaming leaves the body unbuffered, so
 * callers must read and close the ResponseBody.
 */
package com.solvodex.client.v2.data.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RawUrlService {
    @Streaming
    @GET
    fun getStreaming(@Url url: String): Single<Response<ResponseBody>>

    /**
     * The gzip variants send an application/x-gzip Content-Type header, in suspend or Single form.
     */
    @Streaming
    @GET
    @Headers("Content-Type: application/x-gzip")
    suspend fun getStreamingGzip(@Url url: String): Response<ResponseBody>

    @Streaming
    @GET
    @Headers("Content-Type: application/x-gzip")
    fun getStreamingGzipSingle(@Url url: String): Single<Response<ResponseBody>>
}
