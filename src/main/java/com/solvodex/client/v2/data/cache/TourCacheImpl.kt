/*
 * Keeps a local database copy of tours and tour templates with their nested days, time slots,
 * activities and pre-trip items, and exposes plain reads and RxJava observers over it. Writes
 * arrive by two paths. handleResponse sorts sync entries into per-type save and delete batches.
 * handleTourTemplatePackageResponse maps a whole template package, saving lookup tables first so
 * that later mappings can resolve currencies, types and activities by id. Nested data is written
 * top-down inside transactions: each child is upserted, then the parent's join rows are deleted
 * and rewritten from the returned ids, so a sync replaces links rather than appending to them.
 */
package com.solvodex.client.v2.data.cache

import android.database.sqlite.SQLiteConstraintException
import com.solvodex.client.AssignTo
import com.solvodex.client.base.logNext
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.db.CuratedDatabase
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.mapper.toRelation
import com.solvodex.client.v2.data.mapper.tour.toDomain
import com.solvodex.client.v2.data.mapper.tour.toEntity
import com.solvodex.client.v2.data.mapper.tour.toMetaEntity
import com.solvodex.client.v2.data.mapper.tour.toSimpleRelation
import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.dto.tour.TourItemDto
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePackageDto
import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePreviewDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityDocumentJoin
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityImageJoin
import com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityRatingJoin
import com.solvodex.client.v2.data.models.entity.join.TourActivityAndTourActivityDocumentJoin
import com.solvodex.client.v2.data.models.entity.join.TourAndTourParticipantJoin
import com.solvodex.client.v2.data.models.entity.join.TourDayAndTourTimeSlotJoin
import com.solvodex.client.v2.data.models.entity.join.TourTimeSlotAndTourActivityJoin
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.TourDayRelation
import com.solvodex.client.v2.data.models.entity.relation.TourParticipantRelation
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation
import com.solvodex.client.v2.data.models.entity.relation.TourTimeSlotRelation
import com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourPreTripItemJoin
import com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourTicketJoin
import com.solvodex.client.v2.data.models.entity.tour.TourItemEntity
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation
import com.solvodex.client.v2.data.models.entity.tour.TourItemSimpleRelation
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourDayJoin
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourPreTripItemJoin
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.model.tour.TourTemplateMeta
import io.reactivex.Observable

/**
 * Holds no state of its own beyond the db handle, so every read goes straight to a DAO.
 */
class TourCacheImpl(
    private val db: CuratedDatabase
) : TourCache {
    private companion object {
        /**
         * TAG labels Logger error entries from this class; INVALIDATION is the label passed to
         * logNext by the observers below.
         */
        private const val TAG = "TourCache"
        private const val INVALIDATION = "Invalidation"
    }

    override fun getToursCount(): Int = db.tourItemDao().count()

    override fun getTour(tourId: Long): TourItemRelation? = db.tourItemDao().getById(tourId)

    override fun getTours(): List<TourItemRelation> = db.tourItemDao().getAll()

    // For each template the newer of the full meta and the preview meta wins; on equal versions the full meta is used.
    override fun getTemplatesMetas(): Map<Long, TourTemplateMeta> {
        // Both DAOs return maps keyed by template id, so one template can have a preview meta, a
        // full meta, or both.
        val tourTemplatesPreviewsMetas = db.tourTemplatePreviewMetaDao().getAllAssociated()
        val tourTemplatesMetas = db.tourTemplateMetaDao().getAllAssociated()

        val result = mutableMapOf<Long, TourTemplateMeta>()
        // Example: preview version 6 with full version 5 yields the preview meta; versions 5 and 5
        // yield the full meta; a preview with no full meta yields the preview.
        tourTemplatesPreviewsMetas.forEach { (key, value) ->
            val tourTemplateMeta = tourTemplatesMetas[key]
            result[key] = if (tourTemplateMeta != null && tourTemplateMeta.version >= value.version)
                tourTemplateMeta.toDomain()
            else
                value.toDomain()
        }
        // This pass only adds ids the first pass missed, that is templates with a full meta but no
        // preview meta. Every id from either map therefore ends up in the result exactly once.
        tourTemplatesMetas.forEach { (key, value) ->
            if (key !in result) {
                val tourTemplatePreviewMeta = tourTemplatesPreviewsMetas[key]
                result[key] = if (tourTemplatePreviewMeta != null && tourTemplatePreviewMeta.version > value.version)
                    tourTemplatePreviewMeta.toDomain()
                else
                    value.toDomain()
            }
        }
        return result
    }

    override fun getCachedTours(): List<TourItemEntity> = db.tourItemDao().getAllEntities()

    override fun observeTourItems(): Observable<List<TourItemRelation>> = db.tourItemDao().observe()

    override fun observeTourItem(tourId: Long): Observable<TourItemRelation> =
        db.tourItemDao().observeById(tourId)

    /**
     * distinctUntilChanged drops an emission equal to the previous one, so repeated identical
     * query results do not reach subscribers.
     */
    override fun observeTourActivity(id: Long): Observable<TourActivityRelation> =
        db.tourActivityDao().observeById(id)
            .distinctUntilChanged()
            .logNext(INVALIDATION) { "tourActivityDao.observeById $id" }

    override fun observeTourPreTripItemsByPreTripItemType(tourTemplateId: Long, preTripItemTypeId: Long) =
        db.tourPreTripItemDao().observeByPreTripItemTypeId(tourTemplateId, preTripItemTypeId)
            .distinctUntilChanged()
            .logNext(INVALIDATION) { "tourPreTripItemDao.observeByPreTripItemTypeId $tourTemplateId, $preTripItemTypeId" }

    override fun observeTourItemPreTripItemsByPreTripItemType(tourItemId: Long, preTripItemTypeId: Long): Observable<List<TourPreTripItemRelation>> =
        db.tourPreTripItemDao().observeByTourItemIdAndPreTripItemTypeId(tourItemId, preTripItemTypeId)
            .distinctUntilChanged()
            .logNext(INVALIDATION) { "tourPreTripItemDao.observeByTourItemIdAndPreTripItemTypeId $tourItemId, $preTripItemTypeId" }

    override fun getTourActivity(id: Long): TourActivityRelation? =
        db.tourActivityDao().getById(id)

    override fun getTourParticipantsByTourId(id: Long): List<TourParticipantRelation> =
        db.tourParticipantDao().getTourParticipantsByTourId(id)

    override fun isTourExists(tourId: Long): Boolean =
        db.tourItemDao().isExists(tourId)

    override fun replaceTourParticipants(
        tourId: Long,
        tourParticipants: List<TourParticipantRelation>
    ): List<Long> = db.runInTransaction<List<Long>> {
        db.tourParticipantDao().deleteTourAndTourParticipantJoins(tourId)
        tourParticipants.map { tourParticipant ->
            saveTourParticipant(tourId, tourParticipant)
        }
    }

    override fun selectTourPreTripItem(entity: TourPreTripItemSelectionEntity) {
        db.tourPreTripItemSelectionDao().insert(entity)
    }

    override fun updateTourTimeSlotSelection(entity: TourTimeSlotSelectionEntity) {
        db.tourTimeSlotSelectionDao().insert(entity)
    }

    /**
     * Unlike the pre-trip item observers above, no distinctUntilChanged is applied, so every DAO
     * emission reaches subscribers even when the list is unchanged.
     */
    override fun observeTourPreTripItemSelectionsByTourId(tourId: Long): Observable<List<TourPreTripItemSelectionEntity>> =
        db.tourPreTripItemSelectionDao().observeByTourId(tourId)
            .logNext(INVALIDATION) { "tourPreTripItemSelectionDao.observeByTourId $tourId" }

    override fun observeSelectionByTourId(tourId: Long): Observable<List<TourTimeSlotSelectionEntity>> =
        db.tourTimeSlotSelectionDao().observeByTourId(tourId)
            .logNext(INVALIDATION) { "tourTimeSlotSelectionDao.observeByTourId $tourId" }

    override fun observeSelectionBySlotId(
        tourId: Long,
        slotId: Long
    ): Observable<List<TourTimeSlotSelectionEntity>> =
        db.tourTimeSlotSelectionDao().observeBySlotId(tourId, slotId)
            .logNext(INVALIDATION) { "tourTimeSlotSelectionDao.observeBySlotId $tourId, $slotId" }

    /**
     * An empty response does nothing. Otherwise adds and removes are collected into separate maps
     * keyed by type string, each sized to the number of tour model types.
     */
    override fun handleResponse(response: List<ClientSyncResponse>) {
        if (response.isNotEmpty()) {
            val dataByType = HashMap<String, MutableList<ClientSyncResponse>>(SyncData.getTOUR_MODELS().size)
            val deleteByType = HashMap<String, MutableList<Long>>(SyncData.getTOUR_MODELS().size)
            // Entries whose type is outside the tour model set are skipped. Entries with any
            // action other than add or remove match no branch and are dropped.
            for (data in response) {
                if (data.type !in SyncData.getTOUR_MODELS()) continue
                // Action 0 saves the entry, action 1 deletes it by id
                when (data.action) {
                    SyncData.ADD_DATA_ACTION -> dataByType.getOrPut(data.type!!) { arrayListOf() }.add(data)
                    // A remove entry with a null id makes !! throw NullPointerException, which
                    // aborts the whole batch before anything is written, because saving starts
                    // only after this loop.
                    SyncData.REMOVE_DATA_ACTION -> deleteByType.getOrPut(data.type!!) { arrayListOf() }.add(data.id!!)
                }
            }
            // Saves run before deletes. If one batch both adds and removes the same id under the
            // same type, the row therefore ends up deleted.
            if (dataByType.isNotEmpty())
                saveSyncData(dataByType)
            if (deleteByType.isNotEmpty())
                removeSyncDataByIds(deleteByType)
        }
    }

    override fun handleTourTemplatePackageResponse(
        version: Long,
        packageId: Long?,
        response: TourTemplatePackageDto
    ) {
        // Currencies are mapped and saved first because this map is passed into the activity,
        // country and tour day mappers below. When the package has no currency list, nothing is
        // saved and the map is empty.
        val rawCurrencies = response.currency?.map { dto -> dto.toEntity(version) }
        val currencies = rawCurrencies?.associateBy { it.currencyId }.orEmpty()
        rawCurrencies?.let { saveCurrency(it) }

        // The activities map keyed by activityId is used only when mapping the template's days.
        val rawActivities = response.activity?.map { dto -> dto.toRelation(version, currencies) }
        val activities = rawActivities?.associateBy { it.activity.activityId }.orEmpty()
        rawActivities?.let { saveActivity(it) }

        val countries = response.country?.map { dto -> dto.toRelation(version, currencies) }
        countries?.let { saveCountry(it) }

        val rawPreTripItemTypes = response.preTripItemType?.map { dto -> dto.toEntity(version) }
        val preTripItemTypes = rawPreTripItemTypes?.associateBy { it.preTripItemTypeId }.orEmpty()
        rawPreTripItemTypes?.let { savePreTripItemType(it) }

        // The type lookup uses only types from this response, not types already stored. A pre-trip
        // item whose type id is absent is dropped silently. Example: an item with type 4, in a
        // package that lists only type 2, is neither saved nor available to the template.
        val rawPreTripItems = response.preTripItem?.mapNotNull { dto ->
            preTripItemTypes[dto.preTripItemTypeId]?.let { type ->
                dto.toRelation(version, type)
            }
        }
        val preTripItems = rawPreTripItems?.associateBy { it.preTripItem.preTripItemId }.orEmpty()
        rawPreTripItems?.let { savePreTripItem(it) }

        // The timeline and transport type maps feed only the day mapping below.
        val rawTimelineTypes = response.timelineType?.map { dto -> dto.toEntity(version) }
        val timelineTypes = rawTimelineTypes?.associateBy { it.timelineTypeId }.orEmpty()
        rawTimelineTypes?.let { saveTimelineType(it) }

        val rawTransportTypes = response.transportType?.map { dto -> dto.toEntity(version) }
        val transportTypes = rawTransportTypes?.associateBy { it.transportTypeId }.orEmpty()
        rawTransportTypes?.let { saveTransportType(it) }

        val templateEntity = response.tour.toEntity(version)
        val templateMetaEntity = response.tour.toMetaEntity(version)
        val dayRelations = response.tour.days.map { dto ->
            dto.toRelation(timelineTypes, transportTypes, activities, currencies)
        }
        // A template pre-trip item whose preTripItemId is missing from this package's preTripItems
        // is logged as an error and left out of itemRelations. The template is still saved without
        // it.
        val itemRelations = response.tour.preTripItems.mapNotNull { dto ->
            preTripItems[dto.preTripItemId]?.let { dto.toRelation(it) }
                ?: run {
                    Logger.log(
                        Logger.Priority.ERROR,
                        TAG,
                        "PreTripItem not found",
                        null,
                        buildMap<String, String> {
                            put("tour_id", response.id.toString())
                            put("tour_pre_trip_item_id", dto.id.toString())
                            put("pre_trip_item_id", dto.preTripItemId.toString())
                            // The assign_to entry is added only when the tag is non-null.
                            AssignTo.DET.tag?.let { put("assign_to", it) }
                        }
                    )
                    null
                }
        }
        // Called last, so days and items can reference the lookup rows written above.
        saveTourTemplate(templateEntity, templateMetaEntity, dayRelations, itemRelations)
    }

    /**
     * All six deletes run in one transaction, so an exception rolls every table back together.
     */
    override fun clearUserData() {
        db.runInTransaction {
            db.tourItemDao().deleteAll()
            db.tourTimeSlotSelectionDao().deleteAll()
            db.tourPreTripItemSelectionDao().deleteAll()
            db.tourParticipantDao().deleteAll()
            db.tourParticipantUserDao().deleteAll()
            db.tourTicketsDao().deleteAll()
        }
    }

    /**
     * Clears only the activity, day, pre-trip item and time slot tables, as one unit; templates,
     * activities and lookup tables such as currencies are left as they are.
     */
    override fun clearCommonData() {
        db.runInTransaction {
            db.tourActivityDao().deleteAll()
            db.tourDayDao().deleteAll()
            db.tourPreTripItemDao().deleteAll()
            db.tourTimeSlotDao().deleteAll()
        }
    }

    /**
     * A single upsert without its own transaction, unlike the other lookup savers; an empty list
     * skips the DAO call.
     */
    private fun saveCurrency(currencies: List<CurrencyEntity>) {
        currencies.runIfNotEmpty { db.currencyDao().upsert(currencies) }
    }

    private fun savePreTripItemType(preTripItemTypes: List<PreTripItemTypeEntity>) {
        preTripItemTypes.runIfNotEmpty {
            db.runInTransaction { db.preTripItemTypeDao().upsert(preTripItemTypes) }
        }
    }

    /**
     * Returns the id the DAO reports for the upserted row; saveTourTemplate builds its join rows
     * from these ids.
     */
    private fun saveTourPreTripItem(tourPreTripItemRelation: TourPreTripItemRelation): Long =
        db.tourPreTripItemDao().upsert(tourPreTripItemRelation.tourPreTripItem)

    private fun savePreTripItem(preTripItemRelations: List<PreTripItemRelation>) {
        preTripItemRelations.runIfNotEmpty {
            db.runInTransaction { db.preTripItemDao().upsert(preTripItemRelations) }
        }
    }

    /**
     * Everything, including the nested per-day and per-slot writes, runs in one transaction. The
     * template row is upserted and its meta inserted before any children are written.
     */
    private fun saveTourTemplate(template: TourTemplateEntity, templateMeta: TourTemplateMetaEntity, days: List<TourDayRelation>, items: List<TourPreTripItemRelation>) {
        db.runInTransaction {
            db.tourTemplateDao().upsert(template)
            db.tourTemplateMetaDao().insert(templateMeta)

            val tourTemplateId = template.tourTemplateId
            // Children are saved first so that their ids exist; only then are the template's old
            // day joins deleted and replaced. An empty days list only removes the joins and leaves
            // the day rows themselves in place.
            if (days.isNotEmpty()) {
                val tourDayIds = days.map { day -> saveTourDay(day) }
                val joins = tourDayIds.map { tourDayId -> TourTemplateAndTourDayJoin(tourTemplateId, tourDayId) }
                db.tourDayDao().deleteTourTemplateAndTourDayJoins(tourTemplateId)
                db.tourDayDao().insertTourTemplateAndTourDayJoin(joins)
            } else {
                db.tourDayDao().deleteTourTemplateAndTourDayJoins(tourTemplateId)
            }

            // Same pattern for pre-trip items: save the rows, then swap the template's join rows
            // for ones built from the returned ids.
            if (items.isNotEmpty()) {
                val tourPreTripItemIds = items.map { tourPreTripItem -> saveTourPreTripItem(tourPreTripItem) }
                val joins = tourPreTripItemIds.map { tourPreTripItemId -> TourTemplateAndTourPreTripItemJoin(tourTemplateId, tourPreTripItemId) }
                db.tourPreTripItemDao().deleteTourTemplateAndTourPreTripItemJoin(tourTemplateId)
                db.tourPreTripItemDao().insertTourTemplateAndTourPreTripItemJoin(joins)
            } else {
                db.tourPreTripItemDao().deleteTourTemplateAndTourPreTripItemJoin(tourTemplateId)
            }
        }
    }

    /**
     * The stored day row is deleted before the upsert, so no values from an earlier version of the
     * row survive. Time slots are then joined by the entity's own tourDayId, while the caller
     * joins by the id returned from the upsert.
     */
    private fun saveTourDay(tourDayRelation: TourDayRelation): Long {
        db.tourDayDao().deleteById(tourDayRelation.tourDay.tourDayId)
        val result = db.tourDayDao().upsert(tourDayRelation.tourDay)
        // A null slot list is treated as empty, which removes all of this day's slot joins.
        saveTourTimeSlots(tourDayRelation.tourDay.tourDayId, tourDayRelation.tourTimeSlotRelations.orEmpty())
        return result
    }

    private fun saveTourTimeSlots(tourDayId: Long, tourTimeSlots: List<TourTimeSlotRelation>) {
        if (tourTimeSlots.isNotEmpty()) {
            // A slot that breaks a database constraint is logged and skipped. The exception does
            // not propagate, so the transaction goes on and the remaining slots are still saved.
            val timeSlotIds = tourTimeSlots.mapNotNull { relation ->
                try {
                    saveTourTimeSlot(relation)
                } catch (e: SQLiteConstraintException) {
                    Logger.log(
                        Logger.Priority.ERROR,
                        TAG,
                        "Can't save tour time slot",
                        e,
                        mapOf("tour_time_slot_id" to relation.tourTimeSlot.tourTimeSlotId.toString())
                    )
                    null
                }
            }
            // Joins are rebuilt only from slots that saved. Example: of three slots, if the second
            // fails, this day ends up joined to the first and third only.
            val joins = timeSlotIds.map { timeSlotId -> TourDayAndTourTimeSlotJoin(tourDayId, timeSlotId) }
            db.tourTimeSlotDao().deleteTourDayAndTourTimeSlotJoins(tourDayId)
            db.tourTimeSlotDao().insertTourDayAndTourTimeSlotJoin(joins)
        } else {
            db.tourTimeSlotDao().deleteTourDayAndTourTimeSlotJoins(tourDayId)
        }
    }

    /**
     * Same delete-then-upsert order as saveTourDay; activities are then joined by the slot
     * entity's tourTimeSlotId, and a null activity list clears those joins.
     */
    private fun saveTourTimeSlot(tourTimeSlotRelation: TourTimeSlotRelation): Long {
        db.tourTimeSlotDao().deleteById(tourTimeSlotRelation.tourTimeSlot.tourTimeSlotId)
        val result = db.tourTimeSlotDao().upsert(tourTimeSlotRelation.tourTimeSlot)
        saveTourActivities(tourTimeSlotRelation.tourTimeSlot.tourTimeSlotId, tourTimeSlotRelation.tourActivityRelations.orEmpty())
        return result
    }

    /**
     * Each activity is upserted and its documents linked before the slot's activity joins are
     * replaced. An empty list only removes the slot's joins.
     */
    private fun saveTourActivities(tourTimeSlotId: Long, tourActivities: List<TourActivityRelation>) {
        if (tourActivities.isNotEmpty()) {
            val activityIds = tourActivities.map { relation ->
                val result = db.tourActivityDao().upsert(relation.tourActivity)
                saveTourActivityDocuments(relation.tourActivity.tourActivityId, relation.documents.orEmpty())
                result
            }
            val joins = activityIds.map { activityId -> TourTimeSlotAndTourActivityJoin(tourTimeSlotId, activityId) }
            db.tourActivityDao().deleteTourTimeSlotAndTourActivityJoins(tourTimeSlotId)
            db.tourActivityDao().insertTourTimeSlotAndTourActivityJoin(joins)
        } else {
            db.tourActivityDao().deleteTourTimeSlotAndTourActivityJoins(tourTimeSlotId)
        }
    }

    /**
     * Documents are upserted as one batch and joined to the activity through the ids that the
     * batch returns. An empty list unlinks all of the activity's documents.
     */
    private fun saveTourActivityDocuments(tourActivityId: Long, documents: List<TourActivityDocumentEntity>) {
        if (documents.isNotEmpty()) {
            val documentIds = db.tourActivityDocumentDao().upsert(documents)
            val joins = documentIds.map { id -> TourActivityAndTourActivityDocumentJoin(tourActivityId, id) }
            db.tourActivityDocumentDao().deleteTourActivityAndTourActivityDocumentJoins(tourActivityId)
            db.tourActivityDocumentDao().insertTourActivityAndTourActivityDocumentJoins(joins)
        } else {
            db.tourActivityDocumentDao().deleteTourActivityAndTourActivityDocumentJoins(tourActivityId)
        }
    }

    /**
     * The participant user is written before the participant, and the join uses the id returned by
     * the participant upsert. No old joins are removed here; replaceTourParticipants clears them
     * beforehand.
     */
    private fun saveTourParticipant(tourId: Long, tourParticipantRelation: TourParticipantRelation): Long {
        db.tourParticipantUserDao().upsert(tourParticipantRelation.tourParticipantUser)
        val result = db.tourParticipantDao().upsert(tourParticipantRelation.tourParticipant)
        val join = TourAndTourParticipantJoin(tourId, result)
        db.tourParticipantDao().insertTourAndTourParticipantJoin(join)
        return result
    }

    /**
     * Activities are upserted as one batch, then each one's images, documents and ratings are
     * written, all in one transaction. A null child list skips that part and keeps existing links,
     * while an empty list clears them.
     */
    private fun saveActivity(activityRelations: List<ActivityRelation>) {
        activityRelations.runIfNotEmpty { activities ->
            db.runInTransaction {
                db.activityDao().upsert(activities)
                activities.forEach { activityRelation ->
                    saveImageWrapper(activityRelation)
                    saveActivityDocument(activityRelation)
                    saveActivityRating(activityRelation)
                }
            }
        }
    }

    /**
     * Images are upserted, then the activity's image joins are deleted and rewritten from the
     * returned ids.
     */
    private fun saveImageWrapper(activityRelation: ActivityRelation) =
        activityRelation.activityImages?.let { activityImageWrappers ->
            val activityImageWrapperIds = db.activityImageDao().upsert(activityImageWrappers)
            val activityId = activityRelation.activity.activityId
            val joins = activityImageWrapperIds.map { activityImageWrapperId -> ActivityAndActivityImageJoin(activityId, activityImageWrapperId) }
            db.activityImageDao().deleteActivityAndImageWrapperJoins(activityId)
            db.activityImageDao().insertActivityAndImageWrapperJoin(joins)
        }

    /**
     * Ontrip documents with these ids are deleted and upserted again. A relation without an ontrip
     * document still gets its activity document saved and linked. The activity's previous links
     * are cleared with deleteByActivityId only after the new rows are written.
     */
    private fun saveActivityDocument(activityRelation: ActivityRelation) =
        activityRelation.documentRelations?.let { documentRelations ->
            db.ontripDocumentDao().deleteByIds(documentRelations.mapNotNull { it.ontripDocument?.ontripDocumentId })
            db.ontripDocumentDao().upsert(documentRelations.mapNotNull { it.ontripDocument })
            val activityDocumentIds = db.activityDocumentDao().upsert(documentRelations.map { it.activityDocument })
            val activityId = activityRelation.activity.activityId
            val joins = activityDocumentIds.map { activityDocumentId -> ActivityAndActivityDocumentJoin(activityId, activityDocumentId) }
            db.activityDocumentDao().deleteByActivityId(activityId)
            db.activityDocumentDao().insertActivityAndActivityDocumentJoin(joins)
        }

    /**
     * Ratings with these ids are deleted and upserted again. The activity's rating links are then
     * cleared and rewritten from the upserted ids.
     */
    private fun saveActivityRating(activityRelation: ActivityRelation) =
        activityRelation.ratings?.let { ratings ->
            db.activityRatingDao().deleteByIds(ratings.map { it.activityRatingId })
            val activityRatingIds = db.activityRatingDao().upsert(ratings)
            val activityId = activityRelation.activity.activityId
            val joins = activityRatingIds.map { activityRatingId -> ActivityAndActivityRatingJoin(activityId, activityRatingId) }
            db.activityRatingDao().deleteByActivityId(activityId)
            db.activityRatingDao().insertActivityAndActivityRatingJoin(joins)
        }

    /**
     * Like the other lookup savers, this upserts inside a transaction and skips empty lists, so a
     * package without that section never touches the table.
     */
    private fun saveCountry(countryRelations: List<CountryRelation>) {
        countryRelations.runIfNotEmpty {
            db.runInTransaction { db.countryDao().upsert(countryRelations) }
        }
    }

    private fun saveTimelineType(timelineTypes: List<TimelineTypeEntity>) {
        timelineTypes.runIfNotEmpty {
            db.runInTransaction { db.timelineTypeDao().upsert(timelineTypes) }
        }
    }

    private fun saveTransportType(transportTypes: List<TransportTypeEntity>) {
        transportTypes.runIfNotEmpty {
            db.runInTransaction { db.transportTypeDao().upsert(transportTypes) }
        }
    }

    /**
     * Ids under tour_participant are used as tour item ids: the item, its tickets and its ticket
     * joins are deleted. Ids under tour_template delete the template, its meta and its preview
     * meta. Other keys are ignored, and all deletes commit together.
     */
    private fun removeSyncDataByIds(syncData: Map<String, List<Long>>) {
        db.runInTransaction {
            syncData["tour_participant"]?.runIfNotEmpty { db.tourItemDao().deleteByIds(it) }
            syncData["tour_participant"]?.runIfNotEmpty { db.tourTicketsDao().deleteByTourItemIds(it) }
            syncData["tour_participant"]?.runIfNotEmpty { db.tourTicketsDao().deleteJoinsByTourItemIds(it) }
            syncData["tour_template"]?.runIfNotEmpty { db.tourTemplateDao().deleteByIds(it) }
            syncData["tour_template"]?.runIfNotEmpty { db.tourTemplateMetaDao().deleteByIds(it) }
            syncData["tour_template"]?.runIfNotEmpty { db.tourTemplatePreviewMetaDao().deleteByIds(it) }
        }
    }

    /**
     * The casts assume each entry's data matches its type key; a mismatch throws
     * ClassCastException and rolls the transaction back. Each tour_template entry yields both a
     * template entity and a preview meta that carries the entry's url.
     */
    private fun saveSyncData(syncData: Map<String, List<ClientSyncResponse>>) {
        db.runInTransaction {
            val tourItems = syncData["tour_participant"]?.map { (it.data as TourItemDto).toSimpleRelation(it.version) }.orEmpty()
            val tourTemplatePreviews = syncData["tour_template"]?.map { (it.data as TourTemplatePreviewDto).toEntity(it.version) }.orEmpty()
            val tourTemplatePreviewsMetas = syncData["tour_template"]?.map { (it.data as TourTemplatePreviewDto).toMetaEntity(it.version, it.url) }.orEmpty()
            saveTourItems(tourItems)
            saveTourTemplatePreviews(tourTemplatePreviews)
            saveTourTemplatePreviewsMetas(tourTemplatePreviewsMetas)
        }
    }

    /**
     * Each tour item is removed and then upserted, so none of its old column values survive. Its
     * pre-trip item and ticket joins are then replaced from the ids the upserts return; a null or
     * empty child list only removes that item's joins.
     */
    private fun saveTourItems(tourItems: List<TourItemSimpleRelation>) {
        tourItems.runIfNotEmpty { tourItemsRelations ->
            db.runInTransaction {
                tourItemsRelations.forEach { tourItemRelation ->
                    val tourItemId = tourItemRelation.entity.tourItemId
                    db.tourItemDao().deleteById(tourItemId)
                    db.tourItemDao().upsert(listOf(tourItemRelation.entity))

                    val tourPreTripItems = tourItemRelation.tourPreTripItems
                    if (tourPreTripItems != null && tourPreTripItems.isNotEmpty()) {
                        val tourPreTripItemIds = tourPreTripItems.map { db.tourPreTripItemDao().upsert(it) }
                        val joins = tourPreTripItemIds.map { TourItemAndTourPreTripItemJoin(tourItemId, it) }
                        db.tourPreTripItemDao().deleteTourItemAndTourPreTripItemJoin(tourItemId)
                        db.tourPreTripItemDao().insertTourItemAndTourPreTripItemJoin(joins)
                    } else {
                        db.tourPreTripItemDao().deleteTourItemAndTourPreTripItemJoin(tourItemId)
                    }

                    val tourTickets = tourItemRelation.tourTickets
                    if (tourTickets != null && tourTickets.isNotEmpty()) {
                        val tourTicketIds = tourTickets.map { db.tourTicketsDao().upsert(it) }
                        val joins = tourTicketIds.map { TourItemAndTourTicketJoin(tourItemId, it) }
                        db.tourTicketsDao().deleteTourItemAndTourTicketJoin(tourItemId)
                        db.tourTicketsDao().insertTourItemAndTourTicketJoin(joins)
                    } else {
                        db.tourTicketsDao().deleteTourItemAndTourTicketJoin(tourItemId)
                    }
                }
            }
        }
    }

    /**
     * Rows with these template ids are deleted before the batch upsert. A preview therefore
     * replaces any stored template row with the same id, including one written by
     * saveTourTemplate.
     */
    private fun saveTourTemplatePreviews(tourTemplatePreviews: List<TourTemplateEntity>) {
        tourTemplatePreviews.runIfNotEmpty {
            db.tourTemplateDao().deleteByIds(it.map { tour -> tour.tourTemplateId })
            db.tourTemplateDao().upsert(it)
        }
    }

    /**
     * Preview metas are inserted, not upserted; what happens on an existing id depends on the
     * DAO's insert conflict strategy.
     */
    private fun saveTourTemplatePreviewsMetas(tourTemplatePreviewMetas: List<TourTemplatePreviewMetaEntity>) {
        tourTemplatePreviewMetas.runIfNotEmpty {
            db.tourTemplatePreviewMetaDao().insert(it)
        }
    }

    /**
     * Passes the receiver itself to block, so callers can name the list in the lambda; being
     * inline, the block costs no lambda allocation.
     */
    private inline fun <T> List<T>.runIfNotEmpty(block: (List<T>) -> Unit) {
        if (isNotEmpty()) block.invoke(this)
    }
}
