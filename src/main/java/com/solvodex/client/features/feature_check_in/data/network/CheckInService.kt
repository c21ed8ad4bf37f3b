/*
 * Retrofit endpoints for a tour's check-in: read the current state, read the tags and categories,
 * update statuses, and check in by QR code. Each call fills the {tour_id} segment with the given
 * tour ID. The paths have no leading slash, so they resolve against the Retrofit instance's base
 * URL.
 */
package com.solvodex.client.features.feature_check_in.data.network

import com.solvodex.client.features.feature_check_in.data.network.model.CheckInStateDto
import com.solvodex.client.features.feature_check_in.data.network.model.CheckInTagsAndCategoriesDto
import com.solvodex.client.features.feature_check_in.data.network.model.QrCodeCheckInBody
import com.solvodex.client.features.feature_check_in.data.network.model.QrCodeCheckInResponse
import com.solvodex.client.features.feature_check_in.data.network.model.UpdateCheckInBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CheckInService {
    @GET("client/checkin/{tour_id}/")
    suspend fun getCheckInState(@Path("tour_id") tourId: Long): CheckInStateDto

    @GET("client/checkin/{tour_id}/tags/")
    suspend fun getTagsAndCategories(@Path("tour_id") tourId: Long): CheckInTagsAndCategoriesDto

    /**
     * Returns no body. A non-2xx response surfaces as an HttpException thrown from the suspend
     * call.
     */
    @PUT("client/checkin/{tour_id}/")
    suspend fun updateCheckInStatus(
        @Path("tour_id") tourId: Long,
        @Body body: UpdateCheckInBody,
    )

    @POST("client/checkin/{tour_id}/qrcode/")
    suspend fun checkInViaQrCode(
        @Path("tour_id") tourId: Long,
        @Body body: QrCodeCheckInBody,
    ): QrCodeCheckInResponse
}
