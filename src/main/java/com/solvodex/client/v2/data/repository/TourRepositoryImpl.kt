/*
 * Serves tour data to the app from a local tour cache and a remote service. Reactive methods turn
 * cache streams into Data values, often emitting a loading value first, and turn errors into error
 * Data instead of failing the stream. Suspend methods run cache reads and writes on the IO
 * dispatcher. Two in-memory stores sit beside the cache: toursCache keeps the last TourModel for
 * each tour id so observeTourModel can emit it at once, and tourSearchCache keeps
 * booking-reference search results. Creating a tour from a booking reference calls the service,
 * converts the response and, for created or wrong-last-name outcomes, writes it into the tour
 * cache.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.base.Data
import com.solvodex.client.base.logError
import com.solvodex.client.base.onIo
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.cache.TimeBasedCache
import com.solvodex.client.v2.data.FileSystem
import com.solvodex.client.v2.data.cache.Cache
import com.solvodex.client.v2.data.cache.TourCache
import com.solvodex.client.v2.data.mapper.getTourItemClientSyncResponse
import com.solvodex.client.v2.data.mapper.toDomain
import com.solvodex.client.v2.data.mapper.tour.toDomain
import com.solvodex.client.v2.data.models.body.CreateTourFromBookingRefBody
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation
import com.solvodex.client.v2.data.models.response.CreateTourFromBookingRefResponse
import com.solvodex.client.v2.data.models.response.TourUpdatesResponse
import com.solvodex.client.v2.data.network.AppService
import com.solvodex.client.v2.domain.DownloadImageModel
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.Document
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.TourActivityModel
import com.solvodex.client.v2.domain.model.TourModel
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.model.TourPreTripItem
import com.solvodex.client.v2.domain.model.TripsModel
import com.solvodex.client.v2.domain.model.enum_.OntripDocumentType
import com.solvodex.client.v2.domain.model.tour.TourTicket
import com.solvodex.client.v2.domain.repository.AuthStorage
import com.solvodex.client.v2.domain.repository.TourRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * tourCache is internal rather than private, so other code in the same module can reach the cache
 * that this repository reads and writes.
 */
class TourRepositoryImpl(
    private val fileSystem: FileSystem,
    private val service: AppService,
    private val authStorage: AuthStorage,
    internal val tourCache: TourCache,
    private val cache: Cache,
) : TourRepository {

    private companion object {
        const val TAG = "TourRepositoryImpl"

        /**
         * Seconds between participant requests in observeTourParticipants.
         */
        private const val TOUR_PARTICIPANTS_POLLING_INTERVAL = 15L
        /**
         * Group keys used only inside observeDocumentsToDownload to split tours by their date
         * status.
         */
        private const val KEY_UPCOMING_SECTION = "upcoming_section"
        private const val KEY_ACTIVE_SECTION = "active_section"
        private const val KEY_PAST_SECTION = "past_section"
    }

    /**
     * Search results keyed by the "name-bookingNumber" string. searchTour reads and fills it, and
     * both clear methods empty it.
     */
    private val tourSearchCache = TimeBasedCache<String, CreateTourFromBookingRef>()
    /**
     * Last built TourModel per tour id, filled by observeTripsModel and observeTourModel. Only
     * clearAllData empties it; clearUserData leaves it as it is.
     */
    private val toursCache = mutableMapOf<Long, TourModel>()

    /**
     * Each tour item is converted with an empty activity map and no slot or pre-trip selections,
     * and items that convert to null are dropped. Every converted tour also overwrites its
     * toursCache entry. onErrorReturn emits one error Data and then completes the stream.
     */
    override fun observeTripsModel(): Observable<Data<TripsModel>> = tourCache.observeTourItems()
        .map { tours ->
            tours.mapNotNull { item -> item.toDomain(emptyMap(), emptyList(), emptyList()) }
        }
        .map { tours ->
            tours.onEach { tour -> toursCache[tour.tourId] = TourModel(tour) }
        }
        .map { tours -> TripsModel(tours) }
        .map { tours -> Data(tours) }
        .startWith(Data(loading = true))
        .logError()
        .onErrorReturn { tripsModelError(it) }
        .onIo()

    /**
     * Any failure while reading or filtering the tours yields an empty list instead of an
     * exception.
     */
    override suspend fun getActiveTours(): List<Dates> = withContext(Dispatchers.IO) {
        try {
            getAllToursDates().filter { item -> item.isActive() }
        } catch (ignored: Throwable) {
            emptyList()
        }
    }

    /**
     * A failed count is reported as zero.
     */
    override fun countTours(): Single<Int> = Single.fromCallable { tourCache.getToursCount() }
        .logError()
        .onErrorReturn { 0 }
        .onIo()

    /**
     * Keeps the dates of tours whose isNeedToMonitorLocation is set. A failed cache read gives an
     * empty list.
     */
    override fun getToursToMonitorLocation(): Single<List<Dates>> = Single
        .fromCallable { getAllToursDates().filter { item -> item.isNeedToMonitorLocation } }
        .logError()
        .onErrorReturn { emptyList() }
        .onIo()

    /**
     * startWith comes after onIo and emits the cached model first. For an id that has not been
     * seen yet it emits Data(null, loading = true); a later subscription for the same id emits the
     * stored model with loading false before any fresh value. distinctUntilChanged drops
     * consecutive Data values that are equal.
     */
    override fun observeTourModel(id: Long): Observable<Data<TourModel>> {
        val observerTour = tourCache.observeTourItem(id)
        val observableTourTimeSlotSelect = tourCache.observeSelectionByTourId(id)
        val observableTourPreTripItemSelections =
            tourCache.observeTourPreTripItemSelectionsByTourId(id)
        // combineLatest waits until the tour, its slot selections and its pre-trip selections have
        // each emitted once, then rebuilds on any change. Activities are read from the cache again
        // on each rebuild. A null conversion throws, and that error becomes tourModelError.
        return Observables.combineLatest(
            observerTour,
            observableTourTimeSlotSelect,
            observableTourPreTripItemSelections,
        ) { tour, tourTimeSlotSelect, tourItemsSelections ->
            tour.toDomain(
                cache.getActivities().toMap(),
                tourTimeSlotSelect,
                tourItemsSelections,
            ) ?: throw IllegalArgumentException("Can't convert tour item to domain")
        }.map { tour ->
            val tourModel = TourModel(tour)
            // Stored so that a later subscription can start from this model.
            toursCache[id] = tourModel
            return@map Data(tourModel)
        }
            .logError()
            .onErrorReturn { tourModelError(it) }
            .distinctUntilChanged()
            .onIo()
            .startWith(Data(toursCache[id], loading = !toursCache.containsKey(id)))
    }

    override fun observeTourParticipants(tourId: Long): Observable<Data<List<TourParticipant>>> {
        // The initial delay is zero, so the first request goes out at subscription and then every
        // 15 seconds. switchMap drops a request still running when the next tick arrives.
        return Observable.interval(
            0L,
            TOUR_PARTICIPANTS_POLLING_INTERVAL,
            TimeUnit.SECONDS
        ).switchMap {
            // A failed request becomes an empty stream for that tick only, so the interval keeps
            // running and the next tick tries again.
            service.getTourParticipantsByTourId(tourId)
                .logError(TAG)
                .toObservable()
                .onErrorResumeNext(Observable.empty<TourUpdatesResponse>())
        }
            .map { it.tourParticipantsRelations() }
            .doOnNext { tourCache.replaceTourParticipants(tourId, tourParticipants = it) }
            .map { participants ->
                val userId = authStorage.userId
                // The current user id goes into each mapping, so participants can be compared
                // against the signed-in user.
                Data(participants.map { participant -> participant.toDomain(userId) })
            }
            .logError(TAG)
            .onErrorReturn { tourParticipantsError(it) }
            .startWith(Observable.defer {
                // defer reads the user id and the stored participants when subscribed, not when
                // the stream is built. Cached participants therefore appear before the first
                // network response.
                val userId = authStorage.userId
                val participants = tourCache.getTourParticipantsByTourId(tourId)
                Observable.just(Data(participants.map { participant ->
                    participant.toDomain(userId)
                }))
            })
            .onIo()
    }

    /**
     * Combines three sources: the template's items of this type, the tour's items of this type,
     * and the tour's selections. They are passed as a Triple in that order to preTripTypeMapper.
     */
    override fun observePreTripType(
        tourId: Long,
        tourTemplateId: Long,
        typeId: Long,
    ): Observable<Data<List<TourPreTripItem>>> {
        val observerTourPreTripItems =
            tourCache.observeTourPreTripItemsByPreTripItemType(tourTemplateId, typeId)
        val observerTourPreTripItemSelections =
            tourCache.observeTourItemPreTripItemsByPreTripItemType(tourId, typeId)
        val observableTourPreTripItemSelections =
            tourCache.observeTourPreTripItemSelectionsByTourId(tourId)
        return Observables.combineLatest(
            observerTourPreTripItems,
            observerTourPreTripItemSelections,
            observableTourPreTripItemSelections,
        )
            .map(::preTripTypeMapper)
            .startWith(Data(loading = true))
            .logError()
            .onErrorReturn { preTripTypeError(it) }
            .onIo()
    }

    /**
     * Stores the opposite of item.isChecked. A checked item is saved as unchecked, and an
     * unchecked item as checked.
     */
    override suspend fun checkTourPreTripItem(tourId: Long, item: TourPreTripItem) =
        withContext(Dispatchers.IO) {
            tourCache.selectTourPreTripItem(
                TourPreTripItemSelectionEntity(
                    tourId,
                    item.tourPreTripItemId,
                    !item.isChecked
                )
            )
        }

    override fun observeTourActivityModel(
        tourId: Long,
        slotId: Long,
        tourActivityId: Long,
    ): Observable<Data<TourActivityModel>> {
        // The activity model depends on the saved selection for this slot as well as on the
        // activity itself.
        val tourActivityRelationObservable = tourCache.observeTourActivity(tourActivityId)
        val tourTimeSlotSelectionObservable = tourCache.observeSelectionBySlotId(tourId, slotId)
        return Observables.combineLatest(
            tourActivityRelationObservable,
            tourTimeSlotSelectionObservable,
        )
            .map { (relation, slots) ->
                val tourTimeSlot =
                    slots.firstOrNull { slot -> slot.timeSlotId == slotId }

                // If the slot has a saved selection, this activity is selected only when that
                // selection names it. With no saved selection, the activity whose sequence is 0
                // counts as selected. Example: slot 5 has nothing saved and two activities with
                // sequences 0 and 1, so the first is selected. After selectTourActivity(tour, 5,
                // secondId), only the second is.
                val isSelected =
                    tourTimeSlot?.let { it.tourActivityId == tourActivityId }
                        ?: (relation.tourActivity.sequence == 0)

                // fixedCoordinates is passed as null here. Activity details come from the full
                // activity list in the cache.
                val tourActivity = relation.toDomain(
                    activities = cache.getActivities().toMap(),
                    fixedCoordinates = null,
                    isSelected = isSelected
                )
                TourActivityModel(tourActivity)
            }
            .map { Data(it) }
            .startWith(Data(loading = true))
            .logError()
            .onErrorReturn { tourActivityModelError(it) }
            .onIo()
    }

    /**
     * Writes the slot choice that observeTourActivityModel reads back through
     * observeSelectionBySlotId.
     */
    override suspend fun selectTourActivity(tourId: Long, slotId: Long, tourActivityId: Long) =
        withContext(Dispatchers.IO) {
            tourCache.updateTourTimeSlotSelection(
                TourTimeSlotSelectionEntity(
                    tourId,
                    slotId,
                    tourActivityId
                )
            )
        }

    /**
     * Rebuilds the complete image list each time the tour items change.
     */
    override fun observeTourDownloadImages(): Observable<Data<DownloadImageModel>> =
        tourCache.observeTourItems()
            .map { data -> Data(DownloadImageModel(data.mapToursToDownloadImages())) }
            .logError()
            .onErrorReturn { tourDownloadImagesError(it) }
            .onIo()

    /**
     * distinctUntilChanged makes this emit only when the list of dates changes, not on every tour
     * item update.
     */
    override fun observeToursDates(): Observable<List<Dates>> =
        tourCache.observeTourItems()
            .map { it.toursDatesMapper() }
            .distinctUntilChanged()
            .onIo()

    override suspend fun isTourExists(tourId: Long): Boolean = withContext(Dispatchers.IO) {
        tourCache.isTourExists(tourId)
    }

    override suspend fun searchTour(
        name: String?,
        bookingNumber: String?,
        reload: Boolean
    ): CreateTourFromBookingRef {
        // Null parts appear as the text "null" in the key. For example, name null and number "AB1"
        // give "null-AB1".
        val key = "$name-$bookingNumber"
        val cachedValue = tourSearchCache.get(key)
        // The service is called only when there is no cached result or reload is true; otherwise
        // the stored result is returned as it is.
        return if (cachedValue == null || reload) {
            val tour = try {
                val response = service.createTourFromBookingRef(
                    CreateTourFromBookingRefBody(bookingNumber, name, null)
                )
                val domainTour = response.toDomain()
                handleTourCreatedOrAlreadyExists(domainTour, response)
                // Any converted result is cached, whatever its subtype. Failures are returned as a
                // GENERAL error and are not stored, so the next call goes to the network again.
                tourSearchCache.put(key, domainTour)
                domainTour
            } catch (ex: Throwable) {
                ex.rethrowCancellationException()
                CreateTourFromBookingRef.Error(
                    message = ex.localizedMessage ?: "",
                    type = CreateTourFromBookingRef.Error.Type.GENERAL
                )
            }
            tour
        } else {
            cachedValue
        }
    }

    /**
     * Same request as searchTour, with a publicId added. It neither reads nor writes
     * tourSearchCache.
     */
    override suspend fun createTourFromBookingRef(
        name: String?,
        bookingNumber: String?,
        publicId: String?
    ): CreateTourFromBookingRef =
        try {
            val response = service.createTourFromBookingRef(
                CreateTourFromBookingRefBody(
                    ref = bookingNumber,
                    name = name,
                    publicId = publicId
                )
            )
            val domainTour = response.toDomain()
            handleTourCreatedOrAlreadyExists(domainTour, response)
            domainTour
        } catch (ex: Throwable) {
            ex.rethrowCancellationException()
            CreateTourFromBookingRef.Error(
                message = ex.localizedMessage ?: "",
                type = CreateTourFromBookingRef.Error.Type.GENERAL
            )
        }

    /**
     * Created and WrongLastName outcomes both write the response into the tour cache. All other
     * outcomes leave the cache unchanged.
     */
    private suspend fun handleTourCreatedOrAlreadyExists(
        domain: CreateTourFromBookingRef, dto: CreateTourFromBookingRefResponse
    ) = withContext(Dispatchers.IO) {
        if (domain is CreateTourFromBookingRef.Created) {
            handleTourCreatedResponse(dto)
        }
        if (domain is CreateTourFromBookingRef.WrongLastName) {
            handleTourCreatedResponse(dto)
        }
    }

    override fun observeTicketsToDownload(): Observable<Data<List<TourTicket>>> =
        tourCache.observeTourItems()
            .map { it.ticketsFromItems() }
            .map { Data(it.ticketsData()) }
            .logError()
            .onErrorReturn { ticketsError(it) }
            .onIo()

    /**
     * Tours are grouped by date status, each active tour comes first in activeToursComparator
     * order, then each upcoming tour in upcomingToursComparator order. Past tours add no
     * documents.
     */
    override fun observeDocumentsToDownload(): Observable<Data<List<Document>>> =
        tourCache.observeTourItems()
            .map { it.tourListFromItems() }
            .map { tours ->
                val docs = mutableListOf<Document>()
                val groupedTours = tours.groupBy {
                    when {
                        it.tourDates.isUpComing() -> KEY_UPCOMING_SECTION
                        it.tourDates.isPast() -> KEY_PAST_SECTION
                        else -> KEY_ACTIVE_SECTION
                    }
                }
                groupedTours[KEY_ACTIVE_SECTION]?.sortedWith(activeToursComparator())
                    ?.forEach { docs.addAll(it.getDocumentsFromTour()) }
                groupedTours[KEY_UPCOMING_SECTION]?.sortedWith(upcomingToursComparator())
                    ?.forEach { docs.addAll(it.getDocumentsFromTour()) }
                // toSet keeps the first occurrence of each document, so a link shared by an active
                // and an upcoming tour stays in the active tour's position.
                Data(docs.toSet().toList())
            }
            .logError()
            .onErrorReturn { documentsError(it) }
            .onIo()

    /**
     * Leaves common cache data and toursCache untouched; only clearAllData clears those as well.
     */
    override suspend fun clearUserData() = withContext(Dispatchers.IO) {
        tourCache.clearUserData()
        tourSearchCache.clear()
    }

    override suspend fun clearAllData() = withContext(Dispatchers.IO) {
        tourCache.clearUserData()
        tourCache.clearCommonData()

        toursCache.clear()
        tourSearchCache.clear()
    }

    /**
     * Duplicate items are removed before sorting by priority, so each image is queued once.
     */
    private fun List<TourItemRelation>.mapToursToDownloadImages(): List<DownloadImageModel.Item> {
        return getImages(
            tourCoverPriority = DownloadImageModel.Priority.HIGH,
            activityCoverPriority = DownloadImageModel.Priority.NORMAL,
            activityPriority = DownloadImageModel.Priority.LOW,
        )
            .distinct()
            .sortedWith(downloadItemsOrder())
    }

    /**
     * Collects, in this order, each day's KML file, each pre-trip item file, the documents of
     * selected activities and then those of unselected activities. Only links that fileSystem
     * reports as files, and documents of type FILE, are kept. Repeated links are collapsed,
     * keeping their first position.
     */
    private fun Tour.getDocumentsFromTour(): List<Document> {
        val kmlDocs = mutableListOf<Document>()
        val tourPreTripItems = mutableListOf<Document>()
        val selectedActivitiesDocs = mutableListOf<Document>()
        val unselectedActivitiesDocs = mutableListOf<Document>()

        tourDays?.forEach { day ->
            day.kmlFile?.let { kmlDocs.add(Document(it)) }
            day.tourTimeSlots?.forEach { slot ->
                slot.activities?.forEach { activity ->
                    if (activity.isSelected) {
                        activity.documents.orEmpty().forEach {
                            val link = it.ontripDocument.link
                            if (link.isNotEmpty() && fileSystem.isFile(link) &&
                                it.ontripDocument.type == OntripDocumentType.FILE
                            ) {
                                selectedActivitiesDocs.add(Document(link))
                            }
                        }
                        activity.documents?.forEach {
                            val link = it.ontripDocument.link
                            if (link.isNotEmpty() && fileSystem.isFile(link) &&
                                it.ontripDocument.type == OntripDocumentType.FILE
                            ) {
                                selectedActivitiesDocs.add(Document(link))
                            }
                        }
                    } else {
                        activity.documents.orEmpty().forEach {
                            val link = it.ontripDocument.link
                            if (!link.isNullOrEmpty() && fileSystem.isFile(link) &&
                                it.ontripDocument.type == OntripDocumentType.FILE
                            ) {
                                unselectedActivitiesDocs.add(Document(link))
                            }
                        }
                        activity.documents.orEmpty().forEach {
                            val link = it.ontripDocument.link
                            if (link.isNotEmpty() && fileSystem.isFile(link) &&
                                it.ontripDocument.type == OntripDocumentType.FILE
                            ) {
                                unselectedActivitiesDocs.add(Document(link))
                            }
                        }
                    }
                }
            }
        }
        tourPreTripItems.addAll(
            this.tourPreTripItems.orEmpty().filter {
                // The null-or-empty check here is what the !! in the following map relies on.
                !it.preTripItem.link.isNullOrEmpty() && fileSystem.isFile(it.preTripItem.link)
            }.map { Document(it.preTripItem.link!!) }
        )
        return (kmlDocs + tourPreTripItems + selectedActivitiesDocs + unselectedActivitiesDocs)
            .toSet().toList()
    }

    /**
     * Keys activities by activityId. If two share an id, associateBy keeps the last.
     */
    private fun List<ActivityRelation>.toMap() = associateBy { it.activity.activityId }

    /**
     * Reads the cache synchronously on the calling thread and drops tours without dates. Both
     * getActiveTours and getToursToMonitorLocation use it.
     */
    private fun getAllToursDates() = tourCache.getTours()
        .mapNotNull { it.toDomain(emptyMap(), emptyList(), emptyList()) }
        .mapNotNull { it.tourDates }

    /**
     * For each tour, queues the template cover at tourCoverPriority. For each activity in every
     * slot of every day, it sorts the activity's images and queues only the first one, at
     * activityCoverPriority.
     */
    private fun List<TourItemRelation>.getImages(
        tourCoverPriority: DownloadImageModel.Priority,
        activityCoverPriority: DownloadImageModel.Priority,
        activityPriority: DownloadImageModel.Priority,
    ): List<DownloadImageModel.Item> {
        val images = mutableListOf<DownloadImageModel.Item>()

        for (item in this) {
            item.template
                ?.coverImage
                ?.toDomain()
                ?.let { image ->
                    DownloadImageModel.Item(priority = tourCoverPriority, image = image)
                }
                ?.let(images::add)

            item.tourDays?.forEach { day ->
                day.tourTimeSlotRelations?.forEach { slot ->
                    slot.tourActivityRelations?.forEach { relation ->
                        relation.activityRelation
                            .activityImages
                            ?.sortedWith(activityImagesOrder())
                            ?.forEachIndexed { index, activityImage ->
                                var priority: DownloadImageModel.Priority? = null
                                if (index == 0) {
                                    priority = activityCoverPriority
                                }
                                // priority stays null for every index after 0, so those images are
                                // skipped.
                                priority ?: return@forEachIndexed

                                val image = activityImage.imageEmbedded.toDomain()

                                images += DownloadImageModel.Item(priority, image)
                            }
                    }
                }
            }
        }

        return images
    }

    /**
     * Each helper turns a stream error into the error value for that stream's Data type.
     */
    private fun tripsModelError(error: Throwable) = Data<TripsModel>(error = error)
    private fun tourModelError(error: Throwable) = TourModelErrorMapper(error)
    private fun tourParticipantsError(error: Throwable) = TourParticipantsErrorMapper(error)
    private fun tourActivityModelError(error: Throwable) = TourActivityModelErrorMapper(error)
    private fun tourDownloadImagesError(error: Throwable) = DownloadImageErrorMapper(error)
    private fun preTripTypeError(error: Throwable) = PreTripTypeErrorMapper(error)
    private fun ticketsError(error: Throwable) = TicketsErrorMapper(error)
    private fun documentsError(error: Throwable) = DocumentsErrorMapper(error)
    /**
     * The Triple order matches the combineLatest sources in observePreTripType: template items,
     * tour items, then selections.
     */
    private fun preTripTypeMapper(
        data: Triple<List<TourPreTripItemRelation>, List<TourPreTripItemRelation>, List<TourPreTripItemSelectionEntity>>
    ) = PreTripTypeDataMapper(data)
    private fun TourUpdatesResponse.tourParticipantsRelations() = TourParticipantsRelationMapper(this)
    private fun List<TourItemRelation>.ticketsFromItems() = TicketsTourMapper(this)
    private fun List<Tour>.ticketsData() = TourTicketsCollector(this).content.orEmpty()
    private fun List<TourItemRelation>.tourListFromItems() = DocumentsTourMapper(this)
    /**
     * Converts the items with DocumentsTourMapper and keeps only each tour's dates.
     */
    private fun List<TourItemRelation>.toursDatesMapper() = DocumentsTourMapper(this).map { it.tourDates }
    private fun activeToursComparator() = TourStartDatetimeComparator()
    private fun upcomingToursComparator() = TourStartDatetimeSecondComparator()
    private fun downloadItemsOrder() = DownloadImageItemPriorityComparator()
    private fun activityImagesOrder() = ActivityImageSequenceComparator()
    /**
     * Wraps the single response in a list, in the sync format that the cache's handleResponse
     * accepts.
     */
    private fun handleTourCreatedResponse(dto: CreateTourFromBookingRefResponse) =
        tourCache.handleResponse(listOf(dto.getTourItemClientSyncResponse()))
}
