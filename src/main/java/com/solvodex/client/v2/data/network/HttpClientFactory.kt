/*
 * Declares the five kinds of OkHttp client the network layer asks for, each built by an
 * implementation.
 */
package com.solvodex.client.v2.data.network

import okhttp3.OkHttpClient

interface HttpClientFactory {
    fun getNotAuthorisedHttpClient(): OkHttpClient
    fun getAuthorisedHttpClient(): OkHttpClient
    fun getImageHttpClient(): OkHttpClient
    fun getFilesHttpClient(): OkHttpClient
    fun getAnalyticsHttpClient(): OkHttpClient
}
