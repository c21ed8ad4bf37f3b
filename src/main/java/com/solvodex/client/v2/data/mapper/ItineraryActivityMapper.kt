package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toPaymentType
import com.solvodex.client.v2.data.mapper.enum_.toPriceLevel
import com.solvodex.client.v2.data.mapper.enum_.toPriceType
import com.solvodex.client.v2.data.models.dto.ItineraryActivityDto
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.ItineraryActivityEntity
import com.solvodex.client.v2.data.models.entity.relation.ActivityRelation
import com.solvodex.client.v2.data.models.entity.relation.ItineraryActivityRelation
import com.solvodex.client.v2.domain.model.ItineraryActivity

/**
 * Currency is looked up by id in the preloaded map. An id with no entry gives a null currency
 * rather than an error.
 */
fun ItineraryActivityDto.toRelation(activity: ActivityRelation, allCurrencies: Map<Long, CurrencyEntity>) =
    ItineraryActivityRelation(
        itineraryActivity = toEntity(),
        activityRelation = activity,
        currency = allCurrencies[currencyId]
    )

/**
 * Every field is copied as-is, and no itinerary activity id is set here.
 */
fun ItineraryActivityDto.toEntity() = ItineraryActivityEntity(
    activityId = activityId,
    sequence = sequence,
    isSelected = isSelected,
    paymentType = paymentType,
    priceType = priceType,
    priceLevel = priceLevel,
    costMin = costMin,
    costMax = costMax,
    currencyId = currencyId,
    costPrefix = costPrefix,
    costUnit = costUnit
)

/**
 * Throws if itineraryActivityId is null, so only relations carrying an id can be mapped.
 * priceLevel is converted only when present, and activities is passed through to the nested
 * activity mapping.
 */
fun ItineraryActivityRelation.toDomain(activities: Map<Long, ActivityRelation>) = ItineraryActivity(
    itineraryActivityId = itineraryActivity.itineraryActivityId!!,
    activity = activityRelation.toDomain(activities, null),
    sequence = itineraryActivity.sequence,
    isSelected = itineraryActivity.isSelected,
    paymentType = itineraryActivity.paymentType.toPaymentType(),
    priceType = itineraryActivity.priceType.toPriceType(),
    priceLevel = itineraryActivity.priceLevel?.toPriceLevel(),
    costMin = itineraryActivity.costMin,
    costMax = itineraryActivity.costMax,
    currency = currency?.toDomain(),
    costPrefix = itineraryActivity.costPrefix,
    costUnit = itineraryActivity.costUnit
)
