/*
 * Declares the client's HTTP endpoints as a Retrofit interface, with paths relative to the
 * Retrofit base URL. Suspend functions return the decoded body directly and throw on failure. The
 * Single variants emit the body or an error to RxJava subscribers. Where a Response is returned,
 * the status is left for the caller to inspect.
 */
package com.solvodex.client.v2.data.network

import com.solvodex.client.v2.data.models.body.AddParticipantBody
import com.solvodex.client.v2.data.models.body.CreateTourFromBookingRefBody
import com.solvodex.client.v2.data.models.body.ReportUserLocationBody
import com.solvodex.client.v2.data.models.body.UpdateUserProfileBody
import com.solvodex.client.v2.data.models.response.AddParticipantResponse
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.data.models.response.CreateTourFromBookingRefResponse
import com.solvodex.client.v2.data.models.response.ItinerarySearchResponse
import com.solvodex.client.v2.data.models.response.ReportUserLocationResponse
import com.solvodex.client.v2.data.models.response.TourUpdatesResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AppService {

    /**
     * Only after is required. Retrofit leaves out any query parameter whose value is null, so the
     * defaults send just after.
     */
    @GET("client/sync/")
    suspend fun getUpdatedObjects(
        @Query("after") after: Long,
        @Query("before") before: Long? = null,
        @Query("type") type: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("notifications_status") notificationStatus: Int? = null,
        @Query("location_status") locationStatus: String? = null,
        @Query("id") id: Long? = null
    ): List<ClientSyncResponse>

    /**
     * The tourId value replaces {tourId} in the path. The Single errors on a non-2xx status.
     */
    @GET("client/tour/{tourId}/updates/")
    fun getTourParticipantsByTourId(
        @Path("tourId") tourId: Long
    ): Single<TourUpdatesResponse>

    /**
     * This declares no return type, so the response body is ignored. Completion means success, and
     * a failure throws.
     */
    @DELETE("client/auth/profile/avatar/")
    suspend fun deleteUserAvatar()

    /**
     * The upload is sent as multipart form data, and the caller-built part supplies its own name
     * and content headers.
     */
    @Multipart
    @POST("client/auth/profile/avatar/")
    fun updateUserAvatar(
        @Part image: MultipartBody.Part,
    ): Single<Response<Unit>>

    /**
     * Wrapping the result in Response means a non-2xx status still emits normally, so callers must
     * check isSuccessful themselves.
     */
    @POST("client/auth/profile/")
    fun updateUserDetails(@Body userProfile: UpdateUserProfileBody): Single<Response<Unit>>

    /**
     * The itineraryId value fills {itinerary_id}, and body is serialised as the request JSON.
     */
    @POST("client/itinerary/{itinerary_id}/add_participant/")
    suspend fun addParticipant(
        @Path("itinerary_id") itineraryId: Long,
        @Body body: AddParticipantBody,
    ): AddParticipantResponse

    @POST("client/auth/report-location/")
    fun reportUserLocation(
        @Body reportUserLocation: ReportUserLocationBody
    ): Single<ReportUserLocationResponse>

    @POST("client/tour/create/from-ref-name/")
    suspend fun createTourFromBookingRef(
        @Body body: CreateTourFromBookingRefBody
    ): CreateTourFromBookingRefResponse

    /**
     * The explicit Unit means success is signalled only by returning without an exception.
     */
    @DELETE("client/auth/delete-user-account/")
    suspend fun deleteAccount(): Unit

    /**
     * The search text is sent as the q query parameter and URL-encoded by Retrofit.
     */
    @GET("client/itinerary/search")
    fun search(@retrofit2.http.Query("q") query: String): Single<List<ItinerarySearchResponse>>
}
