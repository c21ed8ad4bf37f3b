package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.ConfigDto
import com.solvodex.client.v2.data.models.dto.ImageCompressionDto
import com.solvodex.client.v2.data.models.dto.SupportContactDto
import com.solvodex.client.v2.data.models.dto.TourOperatorDto
import com.solvodex.client.v2.data.models.entity.ConfigEntity
import com.solvodex.client.v2.data.models.entity.ImageCompressionEntity
import com.solvodex.client.v2.data.models.entity.SupportContactEntity
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity
import com.solvodex.client.v2.data.models.entity.relation.TourOperatorRelation
import com.solvodex.client.v2.domain.model.CtaButton
import com.solvodex.client.v2.domain.model.SupportContact
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.enum_.ContactType

/**
 * A null supportContacts list on the DTO stays null in the relation rather than becoming an empty
 * list, and version is passed straight through to toEntity.
 */
fun TourOperatorDto.toRelation(version: Long): TourOperatorRelation {
    return TourOperatorRelation(
        tourOperator = this.toEntity(version),
        supportContacts = supportContacts?.map { it.toEntity() }
    )
}

fun TourOperatorDto.toEntity(version: Long): TourOperatorEntity {
    return TourOperatorEntity(
        tourOperatorId = id,
        version = version,
        name = name,
        code = code,
        email = email,
        url = url,
        bio = bio,
        tripTypeText = tripTypeText,
        searchBarText = searchBarText,
        searchBarTitle = searchBarTitle,
        externalPaymentProcessing = externalPaymentProcessing,
        paymentUrl = paymentUrl,
        hideAlternativesForPrepaid = hideAlternativesForPrepaid,
        allowCustomActivities = allowCustomActivities,
        logoEmbedded = logo?.toEntity(),
        twistWorkspaceId = twistWorkspaceId,
        ctaButtonText = ctaButtonText,
        ctaButtonBehavior = ctaButtonBehavior,
        config = config?.toEntity()
    )
}

fun SupportContactDto.toEntity(): SupportContactEntity {
    return SupportContactEntity(
        contactType = contactType,
        subType = subType,
        name = name,
        contact = contact,
        enabled = enabled,
        sequence = sequence
    )
}

fun ConfigDto.toEntity(): ConfigEntity {
    return ConfigEntity(
        imageCompression = imageCompression?.toEntity(),
        checkInStartDeltaMinutes = checkInStartDeltaMinutes,
        checkInEndDeltaMinutes = checkInEndDeltaMinutes,
    )
}

fun ImageCompressionDto.toEntity(): ImageCompressionEntity {
    return ImageCompressionEntity(
        compressionRate = compressionRate,
        maxPixelWidth = maxPixelWidth,
        maxPixelHeight = maxPixelHeight,
    )
}

fun TourOperatorRelation.toDomain(): TourOperator {
    // A CTA button exists only when both text and behaviour are stored, so either one missing
    // yields null. For example, text "Book" with behaviour 1 gives a NATIVE_BROWSER button.
    // Departure fields are always left null here.
    val ctaButton = if (tourOperator.ctaButtonText != null && tourOperator.ctaButtonBehavior != null) {
        CtaButton(
            text = tourOperator.ctaButtonText,
            behavior = tourOperator.ctaButtonBehavior.toCtaBehavior(),
            tourDeparture = null,
            tourDepartures = null
        )
    } else {
        null
    }

    // If config is absent, or one of its deltas is null, the matching TourOperator default
    // constant is used for that delta.
    return TourOperator(
        tourOperatorId = tourOperator.tourOperatorId,
        version = tourOperator.version,
        name = tourOperator.name,
        code = tourOperator.code,
        email = tourOperator.email,
        url = tourOperator.url,
        bio = tourOperator.bio,
        tripTypeText = tourOperator.tripTypeText,
        searchBarText = tourOperator.searchBarText,
        searchBarTitle = tourOperator.searchBarTitle,
        externalPaymentProcessing = tourOperator.externalPaymentProcessing,
        paymentUrl = tourOperator.paymentUrl,
        hideAlternativesForPrepaid = tourOperator.hideAlternativesForPrepaid,
        allowCustomActivities = tourOperator.allowCustomActivities,
        supportContacts = supportContacts?.map { it.toDomain() },
        logo = tourOperator.logoEmbedded?.toDomain(),
        twistWorkspaceId = tourOperator.twistWorkspaceId,
        ctaButton = ctaButton,
        checkInStartDeltaMinutes = tourOperator.config?.checkInStartDeltaMinutes ?: TourOperator.CHECK_IN_START_DELTA_DEFAULT,
        checkInEndDeltaMinutes = tourOperator.config?.checkInEndDeltaMinutes ?: TourOperator.CHECK_IN_END_DELTA_DEFAULT
    )
}

/**
 * A null code stays null, while a non-null but unrecognised code becomes UNKNOWN.
 */
fun SupportContactEntity.toDomain(): SupportContact {
    return SupportContact(
        contactType = contactType?.toContactType(),
        subType = subType?.toContactSubType(),
        name = name,
        contact = contact,
        enabled = enabled,
        sequence = sequence
    )
}

/**
 * Codes 0 to 4 map in order. Any other value, such as 7 or -1, returns UNKNOWN instead of
 * throwing.
 */
fun Int.toCtaBehavior(): CtaButton.Behavior {
    return when (this) {
        0 -> CtaButton.Behavior.IN_APP_BROWSER
        1 -> CtaButton.Behavior.NATIVE_BROWSER
        2 -> CtaButton.Behavior.PHONE_NUMBER
        3 -> CtaButton.Behavior.ASSISTANT_CHAT
        4 -> CtaButton.Behavior.ADD_TO_MY_TRIPS
        else -> CtaButton.Behavior.UNKNOWN
    }
}

/**
 * Codes 0 to 2 map in order, and anything else falls back to UNKNOWN.
 */
fun Int.toCtaTourDeparture(): CtaButton.TourDeparture {
    return when (this) {
        0 -> CtaButton.TourDeparture.NEXT_AVAILABLE
        1 -> CtaButton.TourDeparture.MOST_RECENT
        2 -> CtaButton.TourDeparture.TIME_OF_DEPARTURE
        else -> CtaButton.TourDeparture.UNKNOWN
    }
}

/**
 * Contact type codes start at 1, so 0 maps to UNKNOWN, as does any value above 3.
 */
private fun Int.toContactType(): ContactType {
    return when (this) {
        1 -> ContactType.PHONE
        2 -> ContactType.EMAIL
        3 -> ContactType.CHAT
        else -> ContactType.UNKNOWN
    }
}

/**
 * Unlike contact types, subtype codes start at 0, so 0 is GENERAL and 4 or above is UNKNOWN.
 */
private fun Int.toContactSubType(): SupportContact.SubType {
    return when (this) {
        0 -> SupportContact.SubType.GENERAL
        1 -> SupportContact.SubType.SALES
        2 -> SupportContact.SubType.OPERATIONS
        3 -> SupportContact.SubType.OTHERS
        else -> SupportContact.SubType.UNKNOWN
    }
}
