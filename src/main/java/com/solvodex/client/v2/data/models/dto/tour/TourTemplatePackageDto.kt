/*
 * Carries one tour template together with optional lists of reference data it may need, such as
 * activities, countries, timeline and transport types, currencies and pre-trip items. The @Json
 * names give the JSON keys, and it is marked as SyncData.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.ActivityDto
import com.solvodex.client.v2.data.models.dto.CountryDto
import com.solvodex.client.v2.data.models.dto.CurrencyDto
import com.solvodex.client.v2.data.models.dto.PreTripItemDto
import com.solvodex.client.v2.data.models.dto.PreTripItemTypeDto
import com.solvodex.client.v2.data.models.dto.SyncData
import com.solvodex.client.v2.data.models.dto.TimelineTypeDto
import com.solvodex.client.v2.data.models.dto.TransportTypeDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi's codegen build this type's adapter; only id and tour are
 * non-null, so they alone are required, while each list may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class TourTemplatePackageDto(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "activity") val activity: List<ActivityDto>?,
    @param:Json(name = "country") val country: List<CountryDto>?,
    @param:Json(name = "timeline_type") val timelineType: List<TimelineTypeDto>?,
    @param:Json(name = "transport_type") val transportType: List<TransportTypeDto>?,
    @param:Json(name = "currency") val currency: List<CurrencyDto>?,
    @param:Json(name = "pre_trip_item_type") val preTripItemType: List<PreTripItemTypeDto>?,
    @param:Json(name = "pre_trip_item") val preTripItem: List<PreTripItemDto>?,
    @param:Json(name = "tour") val tour: TourTemplateDto,
) : SyncData
