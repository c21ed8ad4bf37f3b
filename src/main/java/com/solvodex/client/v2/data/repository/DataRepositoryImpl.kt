/*
 * Implements the domain data repository on top of a local cache, a remote service, file access and
 * auth storage. Reads mostly come from cache flows, which are combined and reshaped into domain
 * models such as the explore screen, a trip type and per-region itinerary lists. Writes call the
 * service and then patch the cache, so observers of the cached flows see the result. Rx operations
 * run through onIo and turn most failures into result values. Suspend functions switch to
 * Dispatchers.IO around cache and service work. The avatar methods change the cached user's local
 * image URI before the network call and reset it when the call fails or the avatar is deleted.
 */
package com.solvodex.client.v2.data.repository

import android.net.Uri
import com.solvodex.client.base.Data
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.logError
import com.solvodex.client.base.mapContent
import com.solvodex.client.base.mapDataFlow
import com.solvodex.client.base.mergeContent
import com.solvodex.client.base.onIo
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.error.UnauthorizedException
import com.solvodex.client.v2.data.FileSystem
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.cache.ChatCache
import com.solvodex.client.v2.data.cache.TourCache
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.mapper.toClientSyncResponse
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.models.body.AddParticipantBody
import com.solvodex.client.v2.data.models.body.ReportUserLocationBody
import com.solvodex.client.v2.data.models.body.UpdateUserProfileBody
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.response.UpdateProfileDetailsErrorResponse
import com.solvodex.client.v2.data.network.AppService
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.ExploreModel
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Region
import com.solvodex.client.v2.domain.model.Settings
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.TripTypeModel
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.response.AddParticipantResult
import com.solvodex.client.v2.domain.model.response.UserUpdateDetailsResult
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.solvodex.client.v2.domain.repository.DataRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.joda.time.DateTime
import retrofit2.HttpException

class DataRepositoryImpl(
    private val fileSystem: FileSystem,
    private val networkStatusProvider: NetworkStatusProvider,
    private val service: AppService,
    internal val cache: Cache,
    private val chatCache: ChatCache,
    private val tourCache: TourCache,
    private val authStorage: AuthStorage,
    internal val jsonConverter: JsonConverter,
) : DataRepository {

    override fun observeSettings(): Flow<Data<Settings>> =
        cache.observeSettingsFlow()

    /**
     * combine waits until each of the five cache flows has emitted once, then re-emits on every
     * change. mergeContent joins the five Data wrappers into one, and mapDataFlow builds the
     * ExploreModel from the merged content.
     */
    override fun observeExploreModel(): Flow<Data<ExploreModel>> {
        val tripTypesFlow = cache.observeTripTypes()
        val regionsFlow = cache.observeRegions()
        val itinerariesFlow = cache.observeItineraries()
        val tourOperatorFlow = cache.observeTourOperator()
        val recentItinerariesFlow = cache.observeRecentItineraries()
        return combine(
            tripTypesFlow,
            regionsFlow,
            itinerariesFlow,
            tourOperatorFlow,
            recentItinerariesFlow
        ) { tripTypesData, regionData, itinerariesData, tourOperatorData, recentItineraryIdData ->
            mergeContent(
                tripTypesData,
                regionData,
                itinerariesData,
                tourOperatorData,
                recentItineraryIdData
            )
        }.mapDataFlow { data ->
            val (tripTypes, regions, itineraries, operator, recentItinerariesData) = data
            // Trip types and regions are ordered by sequence. Each region lists only the
            // itineraries whose regions include its id, so an itinerary with null regions appears
            // under none. Recent entries are sorted newest openedAt first, and ids with no loaded
            // itinerary are dropped before the limit applies. For example, 12 recent ids with 3
            // missing yield 9 itineraries, while 15 found ids yield the newest 10.
            ExploreModel(
                operator, tripTypes.sortedBy { it.sequence },
                regions.map { region ->
                    ExploreModel.ExploreRegion(
                        region,
                        itineraries
                            .filter { itinerary -> itinerary.regions?.any { it.regionId == region.regionId } == true }
                            .sortedBy { it.sequence }
                    )
                }.sortedBy { it.region.sequence },
                recentItinerariesData
                    .sortedByDescending { it.openedAt }
                    .asSequence()
                    .mapNotNull { recentItinerary ->
                        itineraries.firstOrNull { itinerary -> itinerary.itineraryId == recentItinerary.itineraryId }
                    }
                    .take(RECENT_ITINERARIES_LIMIT)
                    .toList()
            )
        }
    }

    override fun observeTripTypeModel(id: Long): Flow<Data<TripTypeModel>> {
        val tripTypeFlow = cache.observeTripType(id)
        val itinerariesFlow = cache.observeItineraries()
        return combine(tripTypeFlow, itinerariesFlow) { tripTypeData, itinerariesData ->
            mergeContent(tripTypeData, itinerariesData)
        }.map {
            // The merged content destructures into the trip type and the full itinerary list,
            // which is filtered here to itineraries tagged with this trip type id.
            it.mapContent { (tripType, itinerariesData) ->
                val itineraries = itinerariesData
                    .filter { itinerary -> itinerary.tripTypes?.any { it.tripTypeId == id } == true }
                    .sortedBy { it.sequence }
                // Regions are gathered only from the matching itineraries and deduplicated by
                // equality. If two itineraries both belong to the same region, that region appears
                // once.
                val regions = itineraries
                    .mapNotNull { itinerary -> itinerary.regions }
                    .flatten()
                    .distinct()
                    .sortedBy { it.sequence }
                TripTypeModel(tripType, itineraries, regions)
            }
        }
    }

    /**
     * Itineraries with a null regions list never match, and the result keeps sequence order.
     */
    override fun observeItinerariesByRegion(regionId: Long): Flow<Data<List<Itinerary>>> =
        cache.observeItineraries().mapDataFlow { itineraries ->
            itineraries
                .filter { it.regions?.any { it.regionId == regionId } == true }
                .sortedBy { it.sequence }
        }

    override fun observeItinerary(id: Long): Flow<Data<Itinerary>> =
        cache.observeItinerary(id)

    // Follows the signed-in user: the id is read again on every sign-in and sign-out.
    override fun observeUser(): Flow<Data<User>> =
        authStorage.userIdObservable.asFlow().flatMapLatest { cache.observeUser(it) }

    override fun observeUserDeleted(): Observable<Unit> =
        cache.observeUserDeleted()

    override fun observeTourOperator(): Flow<Data<TourOperator>> =
        cache.observeTourOperator()

    override fun observeCurrencies(): Flow<Data<List<Currency>>> =
        cache.observeCurrencies()

    /**
     * The HTTP status decides the result. 200 echoes the submitted names and phone, and 401 wraps
     * UnauthorizedException. 406 parses the error body for the first server message, and any other
     * code passes the raw error body text.
     */
    override fun saveUser(user: User): Single<UserUpdateDetailsResult> {
        return service.updateUserDetails(UpdateUserProfileBody(user.firstName, user.lastName, user.phone))
            .map { response ->
                when (response.code()) {
                    200 -> UserUpdateDetailsResult.Success(user.firstName, user.lastName, user.phone)
                    401 -> UserUpdateDetailsResult.Error(UnauthorizedException(), null)
                    406 -> {
                        // A missing error body becomes an empty string before parsing. If parsing
                        // yields null or no errors, the message is null.
                        val responseData = response.errorBody()?.string().orEmpty()
                        val error = jsonConverter.fromJson<UpdateProfileDetailsErrorResponse>(responseData, UpdateProfileDetailsErrorResponse::class.java)
                        UserUpdateDetailsResult.Error(null, error?.errors?.firstOrNull()?.message)
                    }
                    else -> UserUpdateDetailsResult.Error(null, response.errorBody()?.string())
                }
            }
            .doOnSuccess {
                // Only a successful update writes the user to the cache. The timestamp is
                // converted from milliseconds to microseconds, so 1_500 ms is stored as 1_500_000.
                // Errors thrown anywhere above are logged and returned as Error(error, null), so
                // the Single itself does not fail for them.
                if (it is UserUpdateDetailsResult.Success) {
                    cache.saveUser(listOf(user.toEntity(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()))))
                }
            }
            .logError()
            .onErrorReturn { error -> UserUpdateDetailsResult.Error(error, null) }
            .onIo()
    }

    /**
     * defer delays the file lookup and the cache change until subscription, which onIo places on
     * the IO scheduler.
     */
    override fun sendUserAvatar(uri: Uri): Completable =
        Completable.defer {
            // The URI is first resolved as a document file, and failing that, the content is
            // copied to a file. If both give null, the Completable fails with
            // IllegalArgumentException.
            val file = fileSystem.getDocumentFile(uri) ?: fileSystem.copyContentFile(uri)
            if (file == null) {
                Completable.error(IllegalArgumentException("File $uri not found."))
            } else {
                // The cached user points at the local image before the upload starts. The
                // doOnError below clears it again if the request errors or returns a non-success
                // status.
                updateUserImageUri(uri)
                val requestFile = file.asRequestBody("image/*".toMediaType())
                val body = MultipartBody.Part.createFormData("avatar", file.name, requestFile)
                service.updateUserAvatar(body)
                    .flatMapCompletable {
                        // A non-2xx response is turned into an HttpException, so it reaches
                        // doOnError and the caller like a network failure.
                        if (it.isSuccessful)
                            Completable.complete()
                        else
                            Completable.error(HttpException(it))
                    }
                    .doOnError { updateUserImageUri(null) }
            }
        }
            .logError()
            .onIo()

    /**
     * The steps run in order: clear the local URI, call the service, then drop the embedded image.
     * If the service call throws, the local URI is already cleared but the embedded image remains.
     */
    override suspend fun deleteUserAvatar() {
        withContext(Dispatchers.IO) {
            updateUserImageUri(null)
            service.deleteUserAvatar()
            updateUserImageUrl()
        }
    }

    override suspend fun deleteAccount() {
        service.deleteAccount()
    }

    /**
     * While connected, the server search supplies itinerary ids and the matching entries are read
     * from the cache, so only cached itineraries are returned. Offline, every cached itinerary is
     * matched case-insensitively on its name, region and country names, and trip type names or
     * descriptions. A loading Data is emitted first, and any error becomes Data(error = error).
     */
    override fun search(query: String): Observable<Data<List<Itinerary>>> =
        Single.defer {
            if (networkStatusProvider.isConnected()) {
                service.search(query)
                    .map { networkData ->
                        val itineraries = cache.getItineraries(networkData.map { it.itinerary })
                        Data(itineraries.map { it.toDomain() })
                    }
            } else {
                Single.fromCallable {
                    val itineraries = cache.itineraries
                    val filteredItineraries = itineraries
                        .map { it.toDomain() }
                        .filter {
                            it.containsRegionByQuery(query) || it.containsTripTypeByQuery(query) || it.name.contains(
                                query, true
                            )
                        }
                    Data(filteredItineraries)
                }
            }
        }
            .toObservable()
            .startWith(Data(loading = true))
            .logError()
            .onErrorReturn { error -> Data(error = error) }
            .onIo()

    /**
     * A null regions list counts as no match. A region matches on its own name or on any of its
     * countries' names.
     */
    private fun Itinerary.containsRegionByQuery(query: String): Boolean =
        regions?.any { region ->
            region.name.contains(query, true) || region.containsCountryByQuery(
                query
            )
        } == true

    private fun Region.containsCountryByQuery(query: String): Boolean =
        countries.any { it.name.contains(query, true) }

    /**
     * A trip type matches on its name or its description, and a null description or a null
     * tripTypes list counts as no match.
     */
    private fun Itinerary.containsTripTypeByQuery(query: String): Boolean =
        tripTypes?.any { it.name.contains(query, true) || it.description?.contains(query, true) == true } == true

    /**
     * Emits the response status text. On failure it emits the error's localized message, or
     * "Unknown error" when that is null.
     */
    override fun sendUserLocation(lat: Double, lng: Double) =
        service.reportUserLocation(ReportUserLocationBody(lat = lat, lng = lng))
            .map { response -> response.status }
            .logError()
            .onErrorReturn { error -> error.localizedMessage ?: "Unknown error" }
            .onIo()

    override suspend fun isItineraryExists(itineraryId: Long): Boolean =
        withContext(Dispatchers.IO) {
            cache.isItineraryExists(itineraryId)
        }

    override suspend fun isTripTypeExists(tripTypeId: Long): Boolean =
        withContext(Dispatchers.IO) {
            cache.isTripTypeExists(tripTypeId)
        }

    /**
     * The openedAt value stored here in epoch milliseconds is what observeExploreModel sorts
     * recent itineraries by.
     */
    override suspend fun addRecentItinerary(itineraryId: Long) {
        withContext(Dispatchers.IO) {
            cache.addRecentItinerary(RecentItineraryEntity(itineraryId, DateTime.now().millis))
        }
    }

    /**
     * A Created result always writes the tour into the tour cache. AlreadyExists writes it only
     * when that tour id is not cached yet. Other results leave the cache untouched.
     */
    override suspend fun addParticipant(itineraryId: Long, date: String, time: String): AddParticipantResult {
        return withContext(Dispatchers.IO) {
            try {
                val response = service.addParticipant(itineraryId, AddParticipantBody(date, time))
                val result = response.toDomain()
                when (result) {
                    is AddParticipantResult.Created -> tourCache.handleResponse(listOf(response.toClientSyncResponse()))
                    is AddParticipantResult.AlreadyExists -> {
                        if (!tourCache.isTourExists(result.tourId)) {
                            tourCache.handleResponse(listOf(response.toClientSyncResponse()))
                        }
                    }

                    else -> Unit
                }
                result
            } catch (e: Throwable) {
                // Cancellation is rethrown so coroutine cancellation keeps working. Every other
                // throwable becomes an Error carrying its localized message.
                e.rethrowCancellationException()
                AddParticipantResult.Error(e.localizedMessage)
            }
        }
    }

    /**
     * Clears user-specific data from both caches and keeps the common cached data.
     */
    override suspend fun clearUserData() {
        withContext(Dispatchers.IO) {
            cache.clearUserData()
            chatCache.clearUserData()
        }
    }

    /**
     * Does the same as clearUserData and also clears the common cached data.
     */
    override suspend fun clearAllData() {
        withContext(Dispatchers.IO) {
            cache.clearUserData()
            cache.clearCommonData()
            chatCache.clearUserData()
        }
    }

    private fun List<ActivityRelation>.toMap(): Map<Long, ActivityRelation> =
        associateBy { it.activity.activityId }

    /**
     * Does nothing when the signed-in user id has no cached user. Otherwise it rewrites that user
     * with the given local URI, or with null.
     */
    internal fun updateUserImageUri(uri: Uri?) {
        val userId = authStorage.userId
        val user = cache.getUsers().find { it.userId == userId } ?: return
        cache.saveUser(listOf(user.copy(avatarImageLocalUri = uri?.toString())))
    }

    /**
     * Removes the embedded avatar from the cached signed-in user, and silently skips the update
     * when that user is not cached.
     */
    private fun updateUserImageUrl() {
        val userId = authStorage.userId
        val user = cache.getUsers().find { it.userId == userId } ?: return
        cache.saveUser(listOf(user.copy(avatarImageEmbedded = null)))
    }

    companion object {
        /**
         * Caps the recent itineraries in ExploreModel; it is applied after unknown ids are
         * dropped.
         */
        private const val RECENT_ITINERARIES_LIMIT = 10
        private const val TAG = "DataRepositoryImpl"
    }
}
