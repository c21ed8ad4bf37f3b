/*
 * Declares access to user, explore, itinerary, tour operator, currency, settings and trip type
 * data. Observed content comes as Kotlin Flows of Data, whose content may be null, while one-off
 * actions are suspend functions or RxJava Single, Completable and Observable.
 */
package com.solvodex.client.v2.domain.repository

import android.net.Uri
import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.ExploreModel
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Settings
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.TripTypeModel
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.response.AddParticipantResult
import com.solvodex.client.v2.domain.model.response.UserUpdateDetailsResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface DataRepository {

    fun observeUser(): Flow<Data<User>>
    suspend fun isItineraryExists(itineraryId: Long): Boolean
    suspend fun isTripTypeExists(tripTypeId: Long): Boolean
    /**
     * clearAllData and clearUserData are separate calls, matching the same pair in AuthRepository
     * and TourRepository.
     */
    suspend fun clearAllData()
    suspend fun clearUserData()
    fun observeExploreModel(): Flow<Data<ExploreModel>>
    fun observeItinerary(id: Long): Flow<Data<Itinerary>>
    fun observeTourOperator(): Flow<Data<TourOperator>>
    fun observeCurrencies() : Flow<Data<List<Currency>>>
    suspend fun addRecentItinerary(itineraryId: Long)
    suspend fun deleteAccount()
    /**
     * date and time are passed as Strings, so their format is not checked by the type.
     */
    suspend fun addParticipant(itineraryId: Long, date: String, time: String): AddParticipantResult
    fun sendUserLocation(lat: Double, lng: Double): Single<String>
    fun observeSettings(): Flow<Data<Settings>>
    fun saveUser(user: User): Single<UserUpdateDetailsResult>
    fun observeTripTypeModel(id: Long): Flow<Data<TripTypeModel>>
    fun observeUserDeleted(): Observable<Unit>
    fun observeItinerariesByRegion(regionId: Long): Flow<Data<List<Itinerary>>>
    suspend fun deleteUserAvatar()
    fun sendUserAvatar(uri: Uri): Completable
    /**
     * search is the only read here that returns Data through an RxJava Observable instead of a
     * Flow.
     */
    fun search(query: String): Observable<Data<List<Itinerary>>>
}
