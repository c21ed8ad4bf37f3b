/*
 * Stores the tour from a create-from-booking-reference response in the tour cache, based on which
 * outcome the domain result reports. Any outcome other than Created or AlreadyExists leaves the
 * cache untouched.
 */
package com.solvodex.client.v2.data.repository

import com.solvodex.client.v2.data.mapper.getTourItemClientSyncResponse
import com.solvodex.client.v2.data.models.response.CreateTourFromBookingRefResponse
import com.solvodex.client.v2.domain.model.CreateTourFromBookingRef

private suspend fun TourRepositoryImpl.handleTourCreatedOrAlreadyExists(
    domain: CreateTourFromBookingRef,
    dto: CreateTourFromBookingRefResponse
) {
    when (domain) {
        is CreateTourFromBookingRef.Created -> {
            tourCache.handleResponse(listOf(dto.getTourItemClientSyncResponse()))
        }

        is CreateTourFromBookingRef.AlreadyExists -> {
            // Caches only when the tour is not already present, so an existing entry is not
            // overwritten. dto.tour must be non-null on this path, or the call throws.
            if (!tourCache.isTourExists(dto.tour!!.id)) {
                tourCache.handleResponse(listOf(dto.getTourItemClientSyncResponse()))
            }
        }

        else -> Unit
    }
}
