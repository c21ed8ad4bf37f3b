/*
 * Declares the contract for a local data store that takes a list of sync responses, saves and
 * reads stored entities, and exposes domain models as coroutine Flows wrapped in Data. Synchronous
 * getters return entity and relation types, while the observe methods return mapped domain models.
 * Clearing is split between user data and common data, and user deletion is signalled through an
 * RxJava Observable rather than a Flow.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity
import com.solvodex.client.v2.data.models.entity.SettingsEntity
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity
import com.solvodex.client.v2.data.models.entity.UserEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.ItineraryRelation
import com.solvodex.client.v2.data.models.entity.relation.TourOperatorRelation
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.RecentItinerary
import com.solvodex.client.v2.domain.model.Region
import com.solvodex.client.v2.domain.model.Settings
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.TripType
import com.solvodex.client.v2.domain.model.User

import io.reactivex.Observable

import kotlin.Unit

import kotlinx.coroutines.flow.Flow

interface Cache {

    /**
     * Takes the whole list of sync responses at once, so an implementation receives every response
     * in a single call.
     */
    fun handleResponse(response: List<ClientSyncResponse>)

    fun getItineraries(ids: List<Long>): List<ItineraryRelation>

    /**
     * The return type is nullable, so callers must handle the case where no tour operator is
     * returned.
     */
    fun getTourOperator(): TourOperatorEntity?

    fun saveTourOperator(tourOperatorRelations: List<TourOperatorRelation>)

    fun getUsers(): List<UserEntity>

    fun saveUser(users: List<UserEntity>)

    /**
     * Unlike getItineraries(ids), this property takes no filter.
     */
    val itineraries: List<ItineraryRelation>

    fun getActivities(): List<ActivityRelation>

    fun isItineraryExists(itineraryId: Long): Boolean

    fun isTripTypeExists(tripTypeId: Long): Boolean

    fun addRecentItinerary(entity: RecentItineraryEntity)

    fun observeItinerary(id: Long): Flow<Data<Itinerary>>

    fun observeItineraries(): Flow<Data<List<Itinerary>>>

    fun observeRecentItineraries(): Flow<Data<List<RecentItinerary>>>

    fun observeUser(id: Long): Flow<Data<User>>

    fun observeTripType(id: Long): Flow<Data<TripType>>

    fun observeTripTypes(): Flow<Data<List<TripType>>>

    fun observeRegions(): Flow<Data<List<Region>>>

    fun observeCurrencies(): Flow<Data<List<Currency>>>

    fun observeTourOperator(): Flow<Data<TourOperator>>

    fun saveSettings(settings: SettingsEntity)

    fun observeSettingsFlow(): Flow<Data<Settings>>

    fun clearUserData()

    /**
     * Emits Unit, so it carries no payload and acts only as a signal.
     */
    fun observeUserDeleted(): Observable<Unit>

    /**
     * Kept separate from clearUserData so that either group can be cleared on its own.
     */
    fun clearCommonData()
}
