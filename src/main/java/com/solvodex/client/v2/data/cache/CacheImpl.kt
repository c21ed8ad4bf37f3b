/*
 * Keeps a local database copy of synced data (settings, tour operators, currencies, countries,
 * regions, trip types, itineraries, recent itineraries, ontrip documents and users) and exposes
 * most of it as flows of Data. Each list-shaped model goes through a ListDataStorageDelegate built
 * from DAO lambdas, and that delegate's saveData hook calls the private ...ToStorage helpers,
 * which write both entity rows and join rows. handleResponse groups a sync batch by type and
 * action. saveSyncData then writes the types in dependency order inside one transaction, reading
 * stored lookups back lazily to build relations, and removeSyncDataByIds deletes by id. Users go
 * through a map delegate. The authenticated user's role flags are mirrored into AuthStorage, and a
 * relay fires when a sync deletion removes that user.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.base.Data
import com.solvodex.client.base.DataError
import com.solvodex.client.v2.data.ListDataStorageDelegate
import com.solvodex.client.v2.data.MapDataStorageDelegate
import com.solvodex.client.v2.data.db.CuratedDatabase
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.mapper.toRelation
import com.solvodex.client.v2.data.models.dto.CountryDto
import com.solvodex.client.v2.data.models.dto.CurrencyDto
import com.solvodex.client.v2.data.models.dto.ItineraryDto
import com.solvodex.client.v2.data.models.dto.OntripDocumentDto
import com.solvodex.client.v2.data.models.dto.RegionDto
import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.dto.TripTypeDto
import com.solvodex.client.v2.data.models.dto.UserDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity
import com.solvodex.client.v2.data.models.entity.SettingsEntity
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity
import com.solvodex.client.v2.data.models.entity.TripTypeEntity
import com.solvodex.client.v2.data.models.entity.UserEntity
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndImageWrapperJoin
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryDayJoin
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndRegionJoin
import com.solvodex.client.v2.data.models.entity.join.ItineraryAndTripTypeJoin
import com.solvodex.client.v2.data.models.entity.join.ItineraryDayAndItineraryTimeSlotJoin
import com.solvodex.client.v2.data.models.entity.join.RegionAndCountryJoin
import com.solvodex.client.v2.data.models.entity.join.TourOperatorAndSupportContactJoin
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation
import com.solvodex.client.v2.data.models.entity.relation.ItineraryDayRelation
import com.solvodex.client.v2.data.models.entity.relation.ItineraryRelation
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation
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
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
A simple repository using Room database as source of truth.
 */
internal class CacheImpl(
    internal val db: CuratedDatabase,
    private val authStorage: AuthStorage
) : Cache {


    /**
     * Settings are keyed by phonePrefix and written with a plain upsert. observeSettingsFlow
     * exposes only the first stored entry.
     */
    private val settingsDelegate = ListDataStorageDelegate<Settings, SettingsEntity, String>(
        getData = { db.settingsDao().getAll().map { it.toDomain() } },
        saveData = { list ->
            db.settingsDao().upsert(list)
        },
        clearStorage = { db.settingsDao().deleteAll() },
        removeFromStorage = { },
        keySelector = { it.phonePrefix },
        modelName = "SettingsDelegate"
    )

    /**
     * saveData goes through saveTourOperatorsToStorage, so every operator write also replaces that
     * operator's support contacts and their join rows.
     */
    private val tourOperatorsDelegate = ListDataStorageDelegate<TourOperator, TourOperatorRelation, Long>(
        getData = { db.tourOperatorDao().getAll().map { it.toDomain() } },
        saveData = { list ->
            saveTourOperatorsToStorage(list)
        },
        clearStorage = { db.tourOperatorDao().deleteAll() },
        removeFromStorage = { list -> db.tourOperatorDao().deleteByIds(list) },
        keySelector = { it.tourOperatorId },
        modelName = "TourOperatorsDelegate"
    )

    /**
     * Currencies are keyed by currencyId. They are upserted directly, and sync removals delete
     * them through deleteByIds.
     */
    private val currenciesDelegate = ListDataStorageDelegate<Currency, CurrencyEntity, Long>(
        getData = { db.currencyDao().getAll().map { it.toDomain() } },
        saveData = { list ->
            db.currencyDao().upsert(list)
        },
        clearStorage = { db.currencyDao().deleteAll() },
        removeFromStorage = { list -> db.currencyDao().deleteByIds(list) },
        keySelector = { it.currencyId },
        modelName = "CurrenciesDelegate"
    )

    /**
     * saveData goes through saveRegionsToStorage, which also writes one region–country join row
     * per country in each region.
     */
    private val regionsDelegate = ListDataStorageDelegate<Region, RegionRelation, Long>(
        getData = { db.regionDao().getAll().map { it.toDomain() } },
        saveData = { list -> saveRegionsToStorage(list) },
        clearStorage = { db.regionDao().deleteAll() },
        removeFromStorage = { list -> db.regionDao().deleteByIds(list) },
        keySelector = { it.regionId },
        modelName = "RegionsDelegate"
    )

    /**
     * Users are keyed by id and read one row at a time on demand. Writes use replace instead of
     * upsert, and clear deletes every user row.
     */
    private val usersDelegate = MapDataStorageDelegate<Long, User, UserEntity>(
        fromStorage = { id -> db.userDao().getById(id)?.toDomain() },
        toStorage = { entity -> db.userDao().replace(entity) },
        clearStorage = { db.userDao().deleteAll() },
        tag = "UsersDelegate"
    )

    private val tripTypesDelegate = ListDataStorageDelegate<TripType, TripTypeEntity, Long>(
        getData = { db.tripTypeDao().getAll().map { it.toDomain() } },
        saveData = { db.tripTypeDao().upsert(it) },
        clearStorage = { db.tripTypeDao().deleteAll() },
        removeFromStorage = { list -> db.tripTypeDao().deleteByIds(list) },
        keySelector = { it.tripTypeId },
        modelName = "TripTypesDelegate"
    )

    /**
     * saveData goes through saveItinerariesToStorage, which rewrites each itinerary row and then
     * its region, trip-type, day, time-slot and image rows.
     */
    private val itinerariesDelegate = ListDataStorageDelegate<Itinerary, ItineraryRelation, Long>(
        getData = { db.itineraryDao().getAll().map { it.toDomain() } },
        saveData = { list -> saveItinerariesToStorage(list) },
        clearStorage = { db.itineraryDao().deleteAll() },
        removeFromStorage = { list -> db.itineraryDao().deleteByIds(list) },
        keySelector = { it.itineraryId },
        modelName = "ItinerariesDelegate"
    )

    /**
     * Recent itineraries are keyed by itineraryId and written with insert instead of upsert.
     * Because they share that key, a sync removal of an itinerary id also removes the recent entry
     * with the same id.
     */
    private val recentItinerariesDelegate = ListDataStorageDelegate<RecentItinerary, RecentItineraryEntity, Long>(
        getData = { db.recentItineraryDao().getAll().map { it.toDomain() } },
        saveData = { list ->
            db.recentItineraryDao().insert(list)
        },
        clearStorage = { db.recentItineraryDao().deleteAll() },
        removeFromStorage = { db.recentItineraryDao().deleteByIds(it) },
        keySelector = { it.itineraryId },
        modelName = "RecentItinerariesDelegate"
    )

    /**
     * Fed by deleteUsers when the authenticated user's id is among deleted users. A PublishRelay
     * does not replay, so a subscriber only sees deletions that happen after it subscribes.
     */
    private val userDeletedRelay = PublishRelay.create<Unit>()


    /**
     * Reduces the stored settings list to its first element. For an empty list the lambda returns
     * DataError.ERROR_EMPTY_CACHE instead of a Settings, and mapData turns a Throwable return into
     * the result's error.
     */
    override fun observeSettingsFlow(): Flow<Data<Settings>> {
        return settingsDelegate.observe()
            .map { state ->
                state.mapData { list ->
                    return@mapData if (list.isEmpty()) {
                        DataError.ERROR_EMPTY_CACHE
                    } else list.first()
                }
            }
    }

    /**
     * Reads all operator rows straight from the DAO, bypassing the delegate. Returns the first
     * operator's entity, or null when the table is empty.
     */
    override fun getTourOperator(): TourOperatorEntity? {
        return db.tourOperatorDao().getAll().firstOrNull()?.tourOperator
    }

    override fun observeCurrencies(): Flow<Data<List<Currency>>> {
        return currenciesDelegate.observe()
    }

    /**
     * Same single-item reduction as observeSettingsFlow: the first stored operator is emitted, and
     * an empty table yields the empty-cache value.
     */
    override fun observeTourOperator(): Flow<Data<TourOperator>> {
        return tourOperatorsDelegate.observe().map { state ->
            state.mapData { list ->
                return@mapData if (list.isEmpty()) {
                    DataError.ERROR_EMPTY_CACHE
                } else list.first()
            }
        }
    }

    override fun observeTripTypes(): Flow<Data<List<TripType>>> {
        return tripTypesDelegate.observe()
    }

    override fun observeTripType(id: Long): Flow<Data<TripType>> {
        // Per-item observation relies on the delegate's keySelector, tripTypeId.
        return tripTypesDelegate.observeById(id)
    }

    override fun observeRegions(): Flow<Data<List<Region>>> {
        return regionsDelegate.observe()
    }

    /**
     * Queries the DAO on every access; nothing is cached in this class.
     */
    override val itineraries: List<ItineraryRelation>
        get() = db.itineraryDao().getAll()

    override fun observeItineraries(): Flow<Data<List<Itinerary>>> {
        return itinerariesDelegate.observe()
    }

    override fun observeItinerary(id: Long): Flow<Data<Itinerary>> {
        return itinerariesDelegate.observeById(id)
    }

    override fun observeRecentItineraries(): Flow<Data<List<RecentItinerary>>> {
        return recentItinerariesDelegate.observe()
    }

    override fun getActivities(): List<ActivityRelation> {
        return db.activityDao().getAll()
    }

    override fun getUsers(): List<UserEntity> {
        return db.userDao().getAll()
    }

    override fun getItineraries(ids: List<Long>): List<ItineraryRelation> {
        return db.itineraryDao().getByIds(ids)
    }

    override fun observeUser(id: Long): Flow<Data<User>> {
        return usersDelegate.observe(id)
    }

    /**
     * Only the entry whose userId equals authStorage.userId is stored; every other entry in the
     * list is skipped. For example, with users 5 and 7 and authenticated id 7, only user 7 is
     * written and its null role flags become false in authStorage.
     */
    override fun saveUser(users: List<UserEntity>) {
        if (users.isNotEmpty()) {
            val authenticatedUserId = authStorage.userId
            users.forEach {
                if (it.userId == authenticatedUserId) {
                    authStorage.isStaff = it.isStaff ?: false
                    authStorage.isAdmin = it.isAdmin ?: false
                    authStorage.isGuide = it.isGuide ?: false
                    authStorage.isObserver = it.isObserver ?: false

                    // Updates the delegate's in-memory entry and its storage together, with the
                    // same id as key.
                    usersDelegate.updateMemoryAndStorage(it.userId, it.toDomain(), it)
                }
            }
        }
    }

    /**
     * The delegate receives both the domain list, for memory and observers, and the relations,
     * which its saveData hook passes to saveTourOperatorsToStorage. An empty list skips the update
     * entirely.
     */
    override fun saveTourOperator(tourOperatorRelations: List<TourOperatorRelation>) {
        tourOperatorRelations.runIfNotEmpty {
            tourOperatorsDelegate.update(tourOperatorRelations.map {
                it.toDomain()
            }, tourOperatorRelations)
        }
    }

    /**
     * Operator rows and support contacts are written in one transaction, so a failure part-way
     * leaves none of them applied. The ids produced by the map are not used.
     */
    private fun saveTourOperatorsToStorage(tourOperatorRelations: List<TourOperatorRelation>) {
        if (tourOperatorRelations.isNotEmpty()) {
            db.runInTransaction {
                db.tourOperatorDao().upsert(tourOperatorRelations)
                tourOperatorRelations.map {
                    saveSupportContact(it)
                    it.tourOperator.tourOperatorId
                }
            }
        }
    }

    private fun saveSupportContact(tourOperatorRelation: TourOperatorRelation) {
        // Deletes all existing contacts for this operator first, so the stored contacts match the
        // incoming set. A null supportContacts therefore leaves the operator with no contacts.
        db.supportContactDao().deleteAll(tourOperatorRelation.tourOperator.tourOperatorId)
        tourOperatorRelation.supportContacts?.let { contacts ->
            val contactIds = contacts.map { db.supportContactDao().upsert(it) }
            val tourOperatorId = tourOperatorRelation.tourOperator.tourOperatorId
            db.supportContactDao().insertTourOperatorAndSupportContactJoin(
                contactIds.map {
                    TourOperatorAndSupportContactJoin(
                        tourOperatorId,
                        it
                    )
                }
            )
        }
    }

    override fun saveSettings(settings: SettingsEntity) {
        // Settings are always passed to the delegate as a one-element list.
        settingsDelegate.update(listOf(settings.toDomain()), listOf(settings))
    }

    private fun saveRegion(regionRelations: List<RegionRelation>) {
        regionRelations.runIfNotEmpty {
            // An empty list never reaches the delegate, so observers are not updated for it.
            regionsDelegate.update(regionRelations.map {
                it.toDomain()
            }, regionRelations)
        }
    }

    private fun saveRegionsToStorage(regionRelations: List<RegionRelation>) {
        if (regionRelations.isNotEmpty()) {
            db.runInTransaction {
                db.regionDao().upsert(regionRelations)
                // One join row is built per country in each region. For example, region 3 with
                // countries 10 and 11 gives the joins (3, 10) and (3, 11).
                val joins = regionRelations.flatMap { regionRelation ->
                    regionRelation.countryRelations.map {
                        RegionAndCountryJoin(
                            regionRelation.region.regionId,
                            it.country.countryId
                        )
                    }
                }
                db.countryDao().insertRegionAndCountryJoin(joins)
            }
        }
    }

    /**
     * Countries have no delegate. They are upserted straight through the DAO, and only the lookup
     * map in saveSyncData reads them back.
     */
    private fun saveCountry(countryRelations: List<CountryRelation>) {
        countryRelations.runIfNotEmpty {
            db.runInTransaction {
                db.countryDao().upsert(countryRelations)
            }
        }
    }

    private fun saveCurrency(currencies: List<CurrencyEntity>) {
        currencies.runIfNotEmpty {
            currenciesDelegate.update(currencies.map {
                it.toDomain()
            }, currencies)
        }
    }

    private fun saveTripType(tripTypes: List<TripTypeEntity>) {
        tripTypes.runIfNotEmpty {
            tripTypesDelegate.update(tripTypes.map {
                it.toDomain()
            }, tripTypes
            )
        }
    }

    /**
     * Direct DAO existence check, independent of any delegate state.
     */
    override fun isItineraryExists(itineraryId: Long): Boolean {
        return db.itineraryDao().isItineraryExists(itineraryId)
    }

    override fun isTripTypeExists(tripTypeId: Long): Boolean {
        return db.tripTypeDao().isTripTypeExists(tripTypeId)
    }

    private fun saveItinerary(itineraryRelations: List<ItineraryRelation>) {
        itineraryRelations.runIfNotEmpty {
            itinerariesDelegate.update(itineraryRelations.map {
                it.toDomain()
            }, itineraryRelations)
        }
    }

    /**
     * Each incoming itinerary row is deleted by id before being upserted again. Its regions, trip
     * types, days with time slots, and images are then written, all inside one transaction.
     */
    private fun saveItinerariesToStorage(itineraryRelations: List<ItineraryRelation>) {
        if (itineraryRelations.isNotEmpty()) {
            db.runInTransaction {
                db.itineraryDao().deleteByIds(itineraryRelations.map { it.itinerary.itineraryId })
                db.itineraryDao().upsert(itineraryRelations)
                // The overloads taking a single ItineraryRelation are chosen here; they write only
                // joins and child rows. The list overloads, which update delegates, are not
                // called.
                itineraryRelations.map { relation ->
                    saveRegion(relation)
                    saveTripType(relation)
                    saveItineraryDay(relation)
                    saveImageWrapper(relation)
                    relation.itinerary.itineraryId
                }
            }
        }
    }

    /**
     * Each day is upserted together with its time slots. The id returned by that upsert is joined
     * to the itinerary. Returns null when the relation has no days.
     */
    private fun saveItineraryDay(itineraryRelation: ItineraryRelation): List<Long>? {
        val ids = itineraryRelation.itineraryDayRelations?.let { relations ->
            val itineraryDayIds = relations.map { relation -> saveItineraryDay(relation) }
            val itineraryId = itineraryRelation.itinerary.itineraryId

            db.itineraryDayDao().insertItineraryAndItineraryDayJoin(
                itineraryDayIds.map {
                    ItineraryAndItineraryDayJoin(
                        itineraryId,
                        it
                    )
                }
            )
        }
        return ids
    }

    private fun saveImageWrapper(itineraryRelation: ItineraryRelation): List<Long>? {
        // All images are upserted in one call, and the returned ids, in the same order, become
        // join rows for this itinerary.
        val ids = itineraryRelation.itineraryImages?.let { images ->
            val itineraryImageIds = db.itineraryImageDao().upsert(images)
            val itineraryId = itineraryRelation.itinerary.itineraryId

            db.itineraryImageDao().insertItineraryAndImageWrapperJoin(
                itineraryImageIds.map {
                    ItineraryAndImageWrapperJoin(
                        itineraryId,
                        it
                    )
                }
            )
        }
        return ids
    }

    /**
     * Only join rows are written; the regions themselves must already be stored, which
     * saveSyncData does first.
     */
    private fun saveRegion(itineraryRelation: ItineraryRelation): List<Long>? {
        val ids = itineraryRelation.regionRelations?.let {
            // Ids come straight from the nested region entities; nothing is upserted here.
            val regionIds = it.map { region -> region.region.regionId }
            val itineraryId = itineraryRelation.itinerary.itineraryId

            val longs = regionIds.map { regionId ->
                ItineraryAndRegionJoin(
                    itineraryId,
                    regionId
                )
            }
            db.regionDao().insertItineraryAndRegionJoin(longs)
        }
        return ids
    }

    /**
     * Writes only itinerary–trip-type join rows from the ids carried in the relation. The
     * trip-type rows themselves are written earlier by the list overload in saveSyncData.
     */
    private fun saveTripType(itineraryRelation: ItineraryRelation): List<Long>? {
        val ids = itineraryRelation.tripTypes?.let {
            val tripTypeIds = it.map { tripType -> tripType.tripTypeId }
            val itineraryId = itineraryRelation.itinerary.itineraryId

            val longs = tripTypeIds.map { tripTypeId ->
                ItineraryAndTripTypeJoin(
                    itineraryId,
                    tripTypeId
                )
            }
            db.tripTypeDao().insertTourAndItineraryAndTripTypeJoin(longs)
        }
        return ids
    }

    private fun saveItineraryDay(itineraryDayRelation: ItineraryDayRelation): Long {
        // The day row is written before its time slots.
        val id = db.itineraryDayDao().upsert(itineraryDayRelation.itineraryDay)
        saveItineraryTimeSlot(itineraryDayRelation)
        return id
    }

    private fun saveItineraryTimeSlot(itineraryDayRelation: ItineraryDayRelation): List<Long>? {
        val ids = itineraryDayRelation.itineraryTimeSlots?.let { timeSlots ->
            val itineraryTimeSlotIds = timeSlots.map { timeSlot -> saveItineraryTimeSlot(timeSlot) }

            // The time-slot joins use the itineraryDayId field of the day entity, not the id
            // returned by its upsert.
            val itineraryDayId = itineraryDayRelation.itineraryDay.itineraryDayId

            db.itineraryTimeSlotDao().insertItineraryDayAndItineraryTimeSlotJoin(
                itineraryTimeSlotIds.map {
                    ItineraryDayAndItineraryTimeSlotJoin(
                        itineraryDayId,
                        it
                    )
                }
            )
        }
        return ids
    }

    private fun saveItineraryTimeSlot(itineraryTimeSlotEntity: ItineraryTimeSlotEntity): Long {
        return db.itineraryTimeSlotDao().upsert(itineraryTimeSlotEntity)
    }

    /**
     * Ontrip documents bypass any delegate and are upserted directly; an empty list writes
     * nothing.
     */
    private fun saveOntripDocument(ontripDocuments: List<OntripDocumentEntity>) {
        if (ontripDocuments.isNotEmpty()) {
            db.ontripDocumentDao().upsert(ontripDocuments)
        }
    }

    /**
     * Types in SyncData.getTOUR_MODELS() are skipped, and actions other than the two constants are
     * ignored. Saves run before removals, so an item that is both added and removed in one batch
     * ends up removed.
     */
    override fun handleResponse(response: List<ClientSyncResponse>) {
        if (response.isNotEmpty()) {

            // Both maps are pre-sized to SyncData.TYPES_COUNT. A null type is grouped under the
            // empty string, a key that neither saveSyncData nor removeSyncDataByIds reads.
            val syncDataToSave: MutableMap<String, MutableList<ClientSyncResponse>> =
                HashMap(SyncData.TYPES_COUNT)
            val syncDataToRemove: MutableMap<String, MutableList<Long>> = HashMap(SyncData.TYPES_COUNT)
            response.forEach {
                if (!SyncData.getTOUR_MODELS().contains(it.type)) {
                    // action 0 saves the item, action 1 removes it by id
                    when (it.action) {
                        SyncData.REMOVE_DATA_ACTION -> syncDataToRemove
                            .getOrPut(it.type.orEmpty()) { ArrayList() }
                            .add(it.id!!)

                        SyncData.ADD_DATA_ACTION -> syncDataToSave
                            .getOrPut(it.type.orEmpty()) { ArrayList() }
                            .add(it)
                    }
                }
            }
            if (syncDataToSave.isNotEmpty()) {
                saveSyncData(syncDataToSave)
            }
            if (syncDataToRemove.isNotEmpty()) {
                removeSyncDataByIds(syncDataToRemove)
            }
        }
    }

    override fun addRecentItinerary(entity: RecentItineraryEntity) {
        // Goes through the delegate, so observers of recent itineraries see the new entry along
        // with the stored row.
        recentItinerariesDelegate.update(listOf(entity.toDomain()), listOf(entity))
    }

    override fun observeUserDeleted(): Observable<Unit> {
        return userDeletedRelay
    }

    /**
     * Both clears run in one transaction.
     */
    override fun clearUserData() {
        db.runInTransaction {
            recentItinerariesDelegate.clear()
            usersDelegate.clear()
        }
    }

    /**
     * Clears itineraries with all their child tables, countries, currencies, regions and trip
     * types in one transaction. Tour operators, settings, users, recent itineraries and ontrip
     * documents are left untouched.
     */
    override fun clearCommonData() {
        db.runInTransaction {
            itinerariesDelegate.clear()
            db.itineraryActivityDao().deleteAll()
            db.itineraryDayDao().deleteAll()
            db.itineraryImageDao().deleteAll()
            db.itineraryTimeSlotDao().deleteAll()
            db.itineraryPreTripItemDao().deleteAll()
            db.countryDao().deleteAll()
            currenciesDelegate.clear()
            regionsDelegate.clear()
            tripTypesDelegate.clear()
        }
    }

    /**
     * Each sync type name maps to its own delete. Types without a branch here are ignored, and
     * everything runs in one transaction.
     */
    private fun removeSyncDataByIds(syncData: Map<String, List<Long>>) {
        db.runInTransaction {
            syncData["user"]?.let {
                // User deletion also evicts the delegate's memory entries and may fire the
                // user-deleted relay.
                if (it.isNotEmpty()) deleteUsers(it)
            }
            syncData["transport_type"]?.let {
                if (it.isNotEmpty()) db.transportTypeDao().deleteByIds(it)
            }
            syncData["timeline_type"]?.let {
                if (it.isNotEmpty()) db.timelineTypeDao().deleteByIds(it)
            }

            syncData["itinerary"]?.let {
                // Itinerary ids are removed twice, from itineraries and from recent itineraries,
                // because both are keyed by itineraryId.
                if (it.isNotEmpty()) itinerariesDelegate.removeByIds(it)
            }

            syncData["itinerary"]?.let {
                if (it.isNotEmpty()) recentItinerariesDelegate.removeByIds(it)
            }

            syncData["trip_type"]?.let {
                if (it.isNotEmpty()) tripTypesDelegate.removeByIds(it)
            }

            syncData["pre_trip_item"]?.let {
                if (it.isNotEmpty()) db.preTripItemDao().deleteByIds(it)
            }
            syncData["pre_trip_item_type"]?.let {
                if (it.isNotEmpty()) db.preTripItemTypeDao().deleteByIds(it)
            }
            syncData["region"]?.let {
                if (it.isNotEmpty()) regionsDelegate.removeByIds(it)
            }
            syncData["country"]?.let {
                if (it.isNotEmpty()) db.countryDao().deleteByIds(it)
            }
            syncData["currency"]?.let {
                if (it.isNotEmpty()) {
                    currenciesDelegate.removeByIds(it)
                }
            }
            syncData["activity"]?.let {
                if (it.isNotEmpty()) db.activityDao().deleteByIds(it)
            }
            syncData["ontrip_document"]?.let {
                if (it.isNotEmpty()) db.ontripDocumentDao().deleteByIds(it)
            }

            syncData["tour_operator"]?.let {
                if (it.isNotEmpty()) tourOperatorsDelegate.removeByIds(it)
            }
        }
    }

    /**
     * Passes the receiver list itself to action, and does nothing when the list is empty.
     */
    private inline fun <T> List<T>.runIfNotEmpty(action: (List<T>) -> Unit) {
        if (isNotEmpty()) {
            action.invoke(this)
        }
    }

    /**
     * Types are written in dependency order inside one transaction. A batch item whose data is not
     * the expected DTO class throws ClassCastException at its cast, which rolls back everything
     * written so far in the batch.
     */
    private fun saveSyncData(syncData: Map<String, List<ClientSyncResponse>>) {
        db.runInTransaction {
            // Currencies come first because countries and itineraries are built from the stored
            // currency map.
            saveCurrency(
                syncData["currency"]?.map {
                    (it.data as CurrencyDto).toEntity(it.version)
                } ?: emptyList()
            )

            // Stored lookups are read only when a dependent item needs them
            val currencyList by lazy {
                // The map is built on its first read, which happens only after saveCurrency has
                // run. It therefore includes the currencies just synced, keyed by currencyId.
                db.currencyDao().getAll().associateBy { it.currencyId }
            }

            saveTourOperator(
                syncData["tour_operator"]?.map {
                    (it.data as TourOperatorDto).toRelation(it.version)
                } ?: emptyList()
            )

            saveOntripDocument(
                syncData["ontrip_document"]?.map {
                    (it.data as OntripDocumentDto).toEntity(it.version)
                } ?: emptyList()
            )

            // Countries are mapped with the stored currency lookup.
            saveCountry(
                syncData["country"]?.map {
                    (it.data as CountryDto).toRelation(it.version, currencyList)
                } ?: emptyList()
            )

            // Built lazily after saveCountry, so regions can reference countries from the same
            // batch.
            val countryList by lazy {
                db.countryDao().getAll().associateBy { it.country.countryId }
            }

            saveRegion(
                syncData["region"]?.map {
                    (it.data as RegionDto).toRelation(it.version, countryList)
                } ?: emptyList()
            )

            // Built lazily after saveRegion, so itineraries see regions written in this batch.
            val regionList by lazy {
                db.regionDao().getAll().associateBy { it.region.regionId }
            }

            saveTripType(
                syncData["trip_type"]?.map {
                    (it.data as TripTypeDto).toEntity(it.version)
                } ?: emptyList()
            )

            val tripTypeList by lazy {
                db.tripTypeDao().getAll().associateBy { it.tripTypeId }
            }

            // Itineraries need regions, trip types and currencies, so they are saved after all
            // three lookups can be populated.
            saveItinerary(
                syncData["itinerary"]?.map {
                    (it.data as ItineraryDto).toRelation(
                        it.version, regionList, tripTypeList, currencyList
                    )
                } ?: emptyList()
            )

            // Read once and used in the callback for every user entry.
            val userId = authStorage.userId

            saveUser(
                syncData["user"]?.map { response ->
                    (response.data as UserDto).toEntity(response.version, {
                        // Looks up the stored row for the authenticated user id, whichever user
                        // this response carries.
                        val entity = db.userDao().getById(userId)
                        val userDto = response.data
                        // When this response is the authenticated user and no row exists for them
                        // yet, the role flags come from the DTO. Null flags become false.
                        if (userDto.id == userId && entity == null) {
                            authStorage.isStaff = userDto.isStaff ?: false
                            authStorage.isAdmin = userDto.isAdmin ?: false
                            authStorage.isGuide = userDto.isGuide ?: false
                            authStorage.isObserver = userDto.isObserver ?: false
                        }
                        // The callback returns that stored row's local avatar URI, or null when no
                        // row exists.
                        entity?.avatarImageLocalUri
                    })
                } ?: emptyList()
            )
        }
    }


    private fun deleteUsers(ids: List<Long>) {
        db.userDao().deleteByIds(ids)
        // The database rows are deleted first, then the in-memory entries are evicted.
        usersDelegate.removeFromMemory(ids)
        // Only the authenticated user's deletion is signalled; deletions of other users emit
        // nothing.
        if (ids.contains(authStorage.userId)) {
            userDeletedRelay.accept(Unit)
        }
    }

    private companion object {
        const val TAG = "Cache"
        const val INVALIDATION = "Invalidation"
    }

    /**
     * Maps the content; a Throwable returned by [mapper] becomes the error of the result.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <T : Any, R> Data<T>.mapData(mapper: (T) -> Any?): Data<R> {
        // A null content skips the mapper, so the result keeps a null content with the original
        // error and loading flag.
        val mapped = content?.let(mapper)
        // A Throwable replaces any original error and drops the content. For example, an empty
        // settings list gives the empty-cache error with the same loading flag.
        return if (mapped is Throwable) Data(error = mapped, loading = loading) else Data(mapped as R?, error, loading)
    }
}
