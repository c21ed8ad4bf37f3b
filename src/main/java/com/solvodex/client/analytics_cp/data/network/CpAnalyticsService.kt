/*
 * Posts a batch of event parameter maps to the tracking endpoint in one request.
 */
package com.solvodex.client.analytics_cp.data.network

import retrofit2.http.Body
import retrofit2.http.POST

interface CpAnalyticsService {

    @POST("client/track/")
    suspend fun track(@Body body: @JvmSuppressWildcards List<Map<String, Any>>)

}
