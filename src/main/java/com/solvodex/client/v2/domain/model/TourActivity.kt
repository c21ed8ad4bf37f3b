/*
 * Holds one activity's place in a tour with its pricing, booking and document settings. The
 * address, documents and coordinates properties read through to the wrapped activity.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.domain.model.enum_.BookingState
import com.solvodex.client.v2.domain.model.enum_.OntripDocumentsType
import com.solvodex.client.v2.domain.model.enum_.PaymentType
import com.solvodex.client.v2.domain.model.enum_.PriceLevel
import com.solvodex.client.v2.domain.model.enum_.PriceType

data class TourActivity(
    var tourActivityId: Long,
    val activity: Activity,
    val sequence: Int,
    val isSelected: Boolean,
    val nextTransportType: TransportType?,
    val paymentType: PaymentType,
    val priceType: PriceType,
    val priceLevel: PriceLevel?,
    val costMin: Double?,
    val costMax: Double?,
    val currency: Currency?,
    val costPrefix: String?,
    val costUnit: String?,
    val bookingState: BookingState?,
    val confirmation: String?,
    val transportText: String?,
    val ontripDocumentsType: OntripDocumentsType,
    val tourActivityDocuments: List<ActivityDocument>?,
    //@deprecated This field should be ignored due to CP-2165
    @Deprecated("This field should be ignored due to CP-2165")
    val displayOnMap: Boolean
) {

    /**
     * True only when the activity's address is neither null nor empty.
     */
    val hasAddress: Boolean
        get() = !activity.address.isNullOrEmpty()
    val documents: List<ActivityDocument>?
        get() {
            // FROM_ACTIVITY reads the activity's own documents. Every other type falls back to
            // this entry's tourActivityDocuments, which may be null.
            return when (ontripDocumentsType) {
                OntripDocumentsType.FROM_ACTIVITY -> activity.documents
                else -> tourActivityDocuments
            }
        }
    val coordinates: Coordinates?
        get() = activity.coordinates
}
