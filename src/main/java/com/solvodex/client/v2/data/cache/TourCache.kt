/*
 * Declares the tour storage contract: clearing user and shared data, ingesting sync and template
 * package responses, and reading tours, activities, participants, pre-trip items and selections,
 * either once or as RxJava Observable streams. Writes for time-slot and pre-trip item selections
 * are declared alongside the streams that read them by tour or by slot.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.data.models.dto.tour.TourTemplatePackageDto
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.TourParticipantRelation
import com.solvodex.client.v2.data.models.entity.relation.TourPreTripItemRelation
import com.solvodex.client.v2.data.models.entity.tour.TourItemEntity
import com.solvodex.client.v2.data.models.entity.tour.TourItemRelation
import com.solvodex.client.v2.data.models.response.ClientSyncResponse
import com.solvodex.client.v2.domain.model.tour.TourTemplateMeta
import io.reactivex.Observable

interface TourCache {
    /**
     * User-specific data and common data are cleared through separate calls.
     */
    fun clearUserData()
    fun clearCommonData()
    fun handleResponse(response: List<ClientSyncResponse>)
    /**
     * The package id may be null, while the version is always supplied together with the template
     * package payload.
     */
    fun handleTourTemplatePackageResponse(version: Long, packageId: Long?, response: TourTemplatePackageDto)
    fun getTourParticipantsByTourId(id: Long): List<TourParticipantRelation>
    fun updateTourTimeSlotSelection(entity: TourTimeSlotSelectionEntity)
    fun getTours(): List<TourItemRelation>
    fun observeTourItems(): Observable<List<TourItemRelation>>
    fun getTour(tourId: Long): TourItemRelation?
    fun getToursCount(): Int
    /**
     * Unlike getTour, this stream's items are non-null, since RxJava Observables cannot carry null
     * items.
     */
    fun observeTourItem(tourId: Long): Observable<TourItemRelation>
    fun observeTourActivity(id: Long): Observable<TourActivityRelation>
    fun observeTourPreTripItemsByPreTripItemType(tourTemplateId: Long, preTripItemTypeId: Long): Observable<List<TourPreTripItemRelation>>
    /**
     * Uses the same filter as the previous method, but is keyed by a tour item id instead of a
     * tour template id.
     */
    fun observeTourItemPreTripItemsByPreTripItemType(tourItemId: Long, preTripItemTypeId: Long): Observable<List<TourPreTripItemRelation>>
    fun observeTourPreTripItemSelectionsByTourId(tourId: Long): Observable<List<TourPreTripItemSelectionEntity>>
    fun selectTourPreTripItem(entity: TourPreTripItemSelectionEntity)
    fun observeSelectionByTourId(tourId: Long): Observable<List<TourTimeSlotSelectionEntity>>
    fun observeSelectionBySlotId(tourId: Long, slotId: Long): Observable<List<TourTimeSlotSelectionEntity>>
    /**
     * Returns bare tour entities, whereas getTours returns them as relations.
     */
    fun getCachedTours(): List<TourItemEntity>
    fun replaceTourParticipants(tourId: Long, tourParticipants: List<TourParticipantRelation>): List<Long>
    fun isTourExists(tourId: Long): Boolean
    fun getTourActivity(id: Long): TourActivityRelation?
    fun getTemplatesMetas(): Map<Long, TourTemplateMeta>
}
