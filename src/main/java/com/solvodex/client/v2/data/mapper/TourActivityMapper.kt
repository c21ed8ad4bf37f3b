package com.solvodex.client.v2.data.mapper

import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.data.mapper.enum_.toBookingState
import com.solvodex.client.v2.data.mapper.enum_.toInt
import com.solvodex.client.v2.data.mapper.enum_.toOnTripDocumentsType
import com.solvodex.client.v2.data.mapper.enum_.toPaymentType
import com.solvodex.client.v2.data.mapper.enum_.toPriceLevel
import com.solvodex.client.v2.data.mapper.enum_.toPriceType
import com.solvodex.client.v2.data.models.dto.TourActivityDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.TourActivityEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.TourActivityRelation
import com.solvodex.client.v2.domain.model.TourActivity

/**
 * The caller supplies the activity relation and the lookup maps, so this function does no loading
 * of its own.
 */
fun TourActivityDto.toRelation(
    activity: ActivityRelation,
    allTransportTypes: Map<Long, TransportTypeEntity>,
    allCurrencies: Map<Long, CurrencyEntity>
): TourActivityRelation {
    val tourActivity = this.toEntity()
    // An id with no entry in its map leaves that field of the relation null. For example, a
    // currencyId of 7 with no key 7 in allCurrencies gives currency = null.
    val nextTransportType = allTransportTypes[this.nextTransportId]
    val currency = allCurrencies[this.currencyId]
    return TourActivityRelation(
        tourActivity = tourActivity,
        activityRelation = activity,
        nextTransportType = nextTransportType,
        currency = currency,
        documents = this.documents?.map { it.toTourActivityDocumentEntity() }
    )
}

/**
 * A field-by-field copy in which the payment, price, booking and document-type codes are kept as
 * the DTO's integers. Documents are not part of the entity; toRelation carries them beside it.
 */
fun TourActivityDto.toEntity(): TourActivityEntity = TourActivityEntity(
    tourActivityId = this.tourActivityId,
    activityId = this.activityId,
    sequence = this.sequence,
    isSelected = this.isSelected,
    nextTransportId = this.nextTransportId,
    paymentType = this.paymentType,
    priceType = this.priceType,
    priceLevel = this.priceLevel,
    costMin = this.costMin,
    costMax = this.costMax,
    currencyId = this.currencyId,
    costPrefix = this.costPrefix,
    costUnit = this.costUnit,
    bookingState = this.bookingState,
    confirmation = this.confirmation,
    transportText = this.transportText,
    ontripDocumentsType = this.ontripDocumentsType,
    displayOnMap = this.displayOnMap
)

fun TourActivityRelation.toDomain(
    activities: Map<Long, ActivityRelation>,
    fixedCoordinates: Coordinates?,
    isSelected: Boolean,
): TourActivity {

    return TourActivity(
        tourActivityId = this.tourActivity.tourActivityId,
        activity = this.activityRelation.toDomain(activities, fixedCoordinates),
        sequence = this.tourActivity.sequence,
        isSelected = isSelected,
        nextTransportType = this.nextTransportType?.toDomain(),
        paymentType = this.tourActivity.paymentType.toPaymentType(),
        priceType = this.tourActivity.priceType.toPriceType(),
        priceLevel = this.tourActivity.priceLevel?.toPriceLevel(),
        costMin = this.tourActivity.costMin,
        costMax = this.tourActivity.costMax,
        currency = this.currency?.toDomain(),
        costPrefix = this.tourActivity.costPrefix,
        costUnit = this.tourActivity.costUnit,
        bookingState = this.tourActivity.bookingState?.toBookingState(),
        confirmation = this.tourActivity.confirmation,
        transportText = this.tourActivity.transportText,
        ontripDocumentsType = this.tourActivity.ontripDocumentsType.toOnTripDocumentsType(),
        tourActivityDocuments = this.documents?.map { it.toActivityDocument() },
        displayOnMap = this.tourActivity.displayOnMap ?: true
    )
}

fun TourActivity.toEntity(): TourActivityEntity = TourActivityEntity(
    tourActivityId = this.tourActivityId,
    activityId = this.activity.activityId,
    sequence = this.sequence,
    isSelected = this.isSelected,
    nextTransportId = this.nextTransportType?.transportTypeId,
    paymentType = this.paymentType.toInt(),
    priceType = this.priceType.toInt(),
    priceLevel = this.priceLevel?.toInt(),
    costMin = this.costMin,
    costMax = this.costMax,
    currencyId = this.currency?.currencyId,
    costPrefix = this.costPrefix,
    costUnit = this.costUnit,
    bookingState = this.bookingState?.toInt(),
    confirmation = this.confirmation,
    transportText = this.transportText,
    ontripDocumentsType = this.ontripDocumentsType.toInt(),
    displayOnMap = this.displayOnMap
)
