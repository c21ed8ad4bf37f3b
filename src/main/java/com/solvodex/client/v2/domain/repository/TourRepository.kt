/*
 * Declares tour data access: trips, tour dates, activities, pre-trip items, participants,
 * documents and tickets to download, and tour creation or search by booking reference. Observed
 * data comes as RxJava Observables, most of them wrapped in Data, while actions and lookups are
 * suspend functions or Singles.
 */
package com.solvodex.client.v2.domain.repository

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.DownloadImageModel
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.Document
import com.solvodex.client.v2.domain.model.TourActivityModel
import com.solvodex.client.v2.domain.model.TourModel
import com.solvodex.client.v2.domain.model.TourParticipant
import com.solvodex.client.v2.domain.model.TourPreTripItem
import com.solvodex.client.v2.domain.model.TripsModel
import com.solvodex.client.v2.domain.model.tour.TourTicket
import io.reactivex.Observable
import io.reactivex.Single

interface TourRepository {
    fun observeTripsModel(): Observable<Data<TripsModel>>
    /**
     * Picks an activity by tour, slot and activity ids together; observeTourActivityModel takes
     * the same three ids.
     */
    suspend fun selectTourActivity(tourId: Long,  slotId: Long,  tourActivityId: Long)
    fun observeToursDates(): Observable<List<Dates>>
    fun observeTourDownloadImages(): Observable<Data<DownloadImageModel>>
    suspend fun clearAllData()
    suspend fun clearUserData()
    /**
     * getActiveTours and getToursToMonitorLocation both give lists of Dates, one by suspending and
     * one as a Single.
     */
    suspend fun getActiveTours(): List<Dates>
    suspend fun isTourExists(tourId: Long): Boolean
    fun observeTourActivityModel(tourId: Long, slotId: Long, tourActivityId: Long): Observable<Data<TourActivityModel>>
    /**
     * Pre-trip items are chosen by tour, tour template and type id; checkTourPreTripItem takes the
     * tour id and one such item.
     */
    fun observePreTripType(tourId: Long, tourTemplateId: Long, typeId: Long): Observable<Data<List<TourPreTripItem>>>
    suspend fun checkTourPreTripItem(tourId: Long, item: TourPreTripItem)
    fun observeTourModel(id: Long): Observable<Data<TourModel>>
    fun observeTourParticipants(tourId: Long): Observable<Data<List<TourParticipant>>>
    fun countTours(): Single<Int>
    /**
     * All three arguments may be null; searchTour takes name and booking number plus a reload flag
     * and returns the same result type.
     */
    suspend fun createTourFromBookingRef(name: String?, bookingNumber: String?, publicId: String?): CreateTourFromBookingRef
    fun getToursToMonitorLocation(): Single<List<Dates>>
    fun observeDocumentsToDownload(): Observable<Data<List<Document>>>
    fun observeTicketsToDownload(): Observable<Data<List<TourTicket>>>
    suspend fun searchTour(name: String?, bookingNumber: String?, reload: Boolean): CreateTourFromBookingRef
}
