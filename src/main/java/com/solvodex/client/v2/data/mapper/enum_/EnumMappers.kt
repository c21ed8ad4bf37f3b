/*
 * Translates raw numeric and string codes into domain enum values, and encodes some of those enums
 * back into codes, through stateless extension functions that share no state and need no call
 * order. Each decoder is a `when` on the raw value with an `else` branch, so an unmatched code
 * returns a fixed default instead of throwing. Most encoders list every enum constant without an
 * `else`, so adding a constant breaks compilation until that constant gets a code. Decoding then
 * encoding is lossless only for codes the decoder matches.
 */
package com.solvodex.client.v2.data.mapper.enum_

import com.solvodex.client.v2.domain.model.enum_.ActivityType
import com.solvodex.client.v2.domain.model.enum_.Align
import com.solvodex.client.v2.domain.model.enum_.BookingState
import com.solvodex.client.v2.domain.model.enum_.CardArrangement
import com.solvodex.client.v2.domain.model.enum_.CurrencyEnum
import com.solvodex.client.v2.domain.model.enum_.EntryType
import com.solvodex.client.v2.domain.model.enum_.EventEnum
import com.solvodex.client.v2.domain.model.enum_.LocationSharing
import com.solvodex.client.v2.domain.model.enum_.LocationStatus
import com.solvodex.client.v2.domain.model.enum_.NotificationStatus
import com.solvodex.client.v2.domain.model.enum_.OntripDocumentType
import com.solvodex.client.v2.domain.model.enum_.OntripDocumentsType
import com.solvodex.client.v2.domain.model.enum_.Order
import com.solvodex.client.v2.domain.model.enum_.PaymentType
import com.solvodex.client.v2.domain.model.enum_.PositionStatus
import com.solvodex.client.v2.domain.model.enum_.PriceLevel
import com.solvodex.client.v2.domain.model.enum_.PriceType
import com.solvodex.client.v2.domain.model.enum_.RenderingType
import com.solvodex.client.v2.domain.model.enum_.ShowType
import com.solvodex.client.v2.domain.model.enum_.Source
import com.solvodex.client.v2.domain.model.enum_.TimelineDisplay

/**
 * Any code other than 1 or 2, including 0 and negatives, becomes SYMBOL_PRE_VALUE, the same result
 * as code 1.
 */
fun Int.toAlign(): Align {
    return when (this) {
        1 -> Align.SYMBOL_PRE_VALUE
        2 -> Align.VALUE_PRE_SYMBOL
        else -> Align.SYMBOL_PRE_VALUE
    }
}

/**
 * Codes outside 1 to 4 fall back to TEXT, so 0 and 1 decode alike.
 */
fun Int.toRenderingType(): RenderingType {
    return when (this) {
        1 -> RenderingType.TEXT
        2 -> RenderingType.CHECKBOX_LIST
        3 -> RenderingType.LINK
        4 -> RenderingType.REGULAR_LIST
        else -> RenderingType.TEXT
    }
}

/**
 * Matching is exact and case-sensitive, so "curated planet" in lowercase does not match and yields
 * GOOGLE.
 */
fun String.toSource(): Source {
    return when (this) {
        "Google" -> Source.GOOGLE
        "Curated Planet" -> Source.CURATED_PLANET
        else -> Source.GOOGLE
    }
}

/**
 * Only the exact lowercase strings match, so "Vertical" falls through to HORIZONTAL.
 */
fun String.toCardArrangement(): CardArrangement {
    return when (this) {
        "horizontal" -> CardArrangement.HORIZONTAL
        "vertical" -> CardArrangement.VERTICAL
        else -> CardArrangement.HORIZONTAL
    }
}

/**
 * The fallback here is LINK rather than the first listed case, so 0 decodes to LINK.
 */
fun Int.toOntripDocumentType(): OntripDocumentType {
    return when (this) {
        1 -> OntripDocumentType.FILE
        2 -> OntripDocumentType.LINK
        else -> OntripDocumentType.LINK
    }
}

/**
 * The receiver is nullable, and null takes the `else` branch to FROM_ACTIVITY.
 */
fun Int?.toOnTripDocumentsType(): OntripDocumentsType {
    return when (this) {
        0 -> OntripDocumentsType.FROM_ACTIVITY
        1 -> OntripDocumentsType.FROM_TOUR_ACTIVITY
        else -> OntripDocumentsType.FROM_ACTIVITY
    }
}

/**
 * Every constant other than FROM_ACTIVITY encodes as 1 through `else`, so a constant added later
 * also becomes 1 without a compile error. Round trip example: input 7 decodes to FROM_ACTIVITY and
 * encodes back as 0.
 */
fun OntripDocumentsType.toInt(): Int {
    return when (this) {
        OntripDocumentsType.FROM_ACTIVITY -> 0
        else -> 1
    }
}

fun Int.toActivityType(): ActivityType {
    return when (this) {
        1 -> ActivityType.THINGS_TO_DO
        2 -> ActivityType.FOOD_AND_DRINK
        3 -> ActivityType.LODGING
        4 -> ActivityType.TRANSPORTATION
        else -> ActivityType.THINGS_TO_DO
    }
}

/**
 * Unknown codes collapse to COST_IS_INCLUDED, so encoding the result of code 5 gives 0.
 */
fun Int.toPaymentType(): PaymentType {
    return when (this) {
        0 -> PaymentType.COST_IS_INCLUDED
        1 -> PaymentType.PAY_AT_LOCATION
        2 -> PaymentType.PREPAID_ADD_ON
        else -> PaymentType.COST_IS_INCLUDED
    }
}

/**
 * This is the inverse of toPaymentType for codes 0 to 2, and those codes round-trip unchanged.
 */
fun PaymentType.toInt(): Int {
    return when (this) {
        PaymentType.COST_IS_INCLUDED -> 0
        PaymentType.PAY_AT_LOCATION -> 1
        PaymentType.PREPAID_ADD_ON -> 2
    }
}

/**
 * Code 0 is an explicit case, and any out-of-range code such as 9 also lands on NOT_DISPLAY.
 */
fun Int.toPriceType(): PriceType {
    return when (this) {
        0 -> PriceType.NOT_DISPLAY
        1 -> PriceType.PRICE_LEVEL
        2 -> PriceType.EXACT_PRICE
        3 -> PriceType.PRICE_RANGE
        else -> PriceType.NOT_DISPLAY
    }
}

/**
 * This mirrors toPriceType, so codes 0 to 3 survive a decode and encode unchanged.
 */
fun PriceType.toInt(): Int {
    return when (this) {
        PriceType.NOT_DISPLAY -> 0
        PriceType.PRICE_LEVEL -> 1
        PriceType.EXACT_PRICE -> 2
        PriceType.PRICE_RANGE -> 3
    }
}

/**
 * An unmatched code is treated as NOT_REQUESTED, so code -1 encodes back as 0.
 */
fun Int.toBookingState(): BookingState {
    return when (this) {
        0 -> BookingState.NOT_REQUESTED
        1 -> BookingState.REQUESTED
        2 -> BookingState.CONFIRMED
        else -> BookingState.NOT_REQUESTED
    }
}

/**
 * This is the inverse of toBookingState for codes 0 to 2.
 */
fun BookingState.toInt(): Int {
    return when (this) {
        BookingState.NOT_REQUESTED -> 0
        BookingState.REQUESTED -> 1
        BookingState.CONFIRMED -> 2
    }
}

/**
 * Code 0 is not listed, so it falls back to BOTH, as code 1 does.
 */
fun Int.toShowType(): ShowType {
    return when (this) {
        1 -> ShowType.BOTH
        2 -> ShowType.TEXT
        3 -> ShowType.ACTIVITIES
        else -> ShowType.BOTH
    }
}

/**
 * Codes start at 1, and 0 or any value above 3 gives SEQUENCE.
 */
fun Int.toOrder(): Order {
    return when (this) {
        1 -> Order.SEQUENCE
        2 -> Order.DISTANCE
        3 -> Order.RELEVANCE
        else -> Order.SEQUENCE
    }
}

/**
 * The receiver is a Long; code 1 is not listed, so 1L, like any other unmatched value, yields USD,
 * the same as 2L.
 */
fun Long.toCurrencyEnum(): CurrencyEnum {
    return when (this) {
        2L -> CurrencyEnum.USD
        3L -> CurrencyEnum.LOCAL
        4L -> CurrencyEnum.DEVICE_LOCAL
        else -> CurrencyEnum.USD
    }
}

/**
 * Negative or larger codes become FREE, so 7 decodes to FREE and encodes back as 0.
 */
fun Int.toPriceLevel(): PriceLevel {
    return when (this) {
        0 -> PriceLevel.FREE
        1 -> PriceLevel.INEXPENSIVE
        2 -> PriceLevel.MODERATE
        3 -> PriceLevel.EXPENSIVE
        4 -> PriceLevel.VERY_EXPENSIVE
        else -> PriceLevel.FREE
    }
}

/**
 * Unmatched codes map to DISABLED, the same result as 0.
 */
fun Int.toLocationSharing(): LocationSharing {
    return when (this) {
        0 -> LocationSharing.DISABLED
        1 -> LocationSharing.NOT_REQUIRED
        2 -> LocationSharing.REQUIRED
        else -> LocationSharing.DISABLED
    }
}

/**
 * This is the inverse of toPriceLevel for codes 0 to 4.
 */
fun PriceLevel.toInt(): Int {
    return when (this) {
        PriceLevel.FREE -> 0
        PriceLevel.INEXPENSIVE -> 1
        PriceLevel.MODERATE -> 2
        PriceLevel.EXPENSIVE -> 3
        PriceLevel.VERY_EXPENSIVE -> 4
    }
}

/**
 * Any string other than the three exact lowercase names becomes UNKNOWN.
 */
fun String.toPositionStatus(): PositionStatus {
    return when (this) {
        "ok" -> PositionStatus.OK
        "warning" -> PositionStatus.WARNING
        "critical" -> PositionStatus.CRITICAL
        else -> PositionStatus.UNKNOWN
    }
}

/**
 * UNKNOWN encodes as "unknown", so an input such as "error" decodes to UNKNOWN and comes back as
 * "unknown" rather than "error".
 */
fun PositionStatus.mapToString(): String {
    return when (this) {
        PositionStatus.UNKNOWN -> "unknown"
        PositionStatus.CRITICAL -> "critical"
        PositionStatus.WARNING -> "warning"
        PositionStatus.OK -> "ok"
    }
}

/**
 * Exact-case match; the fallback COUNTS is also the result for "Counts".
 */
fun String.toEntryType(): EntryType {
    return when (this) {
        "Totals" -> EntryType.TOTALS
        "Pcts" -> EntryType.PCTS
        "Counts" -> EntryType.COUNTS
        else -> EntryType.COUNTS
    }
}

/**
 * Codes outside 0 to 4 map to UNKNOWN, a constant that has no integer case of its own here.
 */
fun Int.toLocationStatus(): LocationStatus {
    return when (this) {
        0 -> LocationStatus.NOT_REPORTED
        1 -> LocationStatus.ALWAYS_ALLOWED
        2 -> LocationStatus.ALWAYS_WHILE_IN_USE
        3 -> LocationStatus.DENIED
        4 -> LocationStatus.RESTRICTED
        else -> LocationStatus.UNKNOWN
    }
}

/**
 * Codes 1 to 23 map one to one, and anything else, such as 0L or 24L, becomes SCREEN_OPENED, which
 * mapToLong then encodes as 1L.
 */
fun Long.toEventEnum(): EventEnum {
    return when (this) {
        1L -> EventEnum.SCREEN_OPENED
        2L -> EventEnum.SCREEN_CLOSED
        3L -> EventEnum.API_REQUEST
        4L -> EventEnum.WEBSOCKET_UPDATE
        5L -> EventEnum.CHAT_MSG_SENT
        6L -> EventEnum.CHAT_MSG_RECEIVED
        7L -> EventEnum.BOOKING_REQUESTED
        8L -> EventEnum.SELECTION_CHANGED
        9L -> EventEnum.PROFILE_UPDATED
        10L -> EventEnum.ITINERARY_ADDED_TO_FAV
        11L -> EventEnum.ITINERARY_REMOVED_FROM_FAV
        12L -> EventEnum.EXTERNAL_LINK_VIEWED
        13L -> EventEnum.APP_GOES_TO_FOREGROUND
        14L -> EventEnum.APP_GOES_TO_BACKGROUND
        15L -> EventEnum.NOTIFICATION_TO_USER
        16L -> EventEnum.LOGGED_INTO_APP
        17L -> EventEnum.LOGGED_OUT_OF_APP
        18L -> EventEnum.LOCATION_ENABLED
        19L -> EventEnum.LOCATION_DISABLED
        20L -> EventEnum.NOTIFICATIONS_ENABLED
        21L -> EventEnum.NOTIFICATIONS_DISABLED
        22L -> EventEnum.SEARCH_ON_EXPLORE_SCREEN
        23L -> EventEnum.BOOKING_REFERENCE_SEARCH
        else -> EventEnum.SCREEN_OPENED
    }
}

/**
 * This is the exact inverse of toEventEnum over 1L to 23L.
 */
fun EventEnum.mapToLong(): Long {
    return when (this) {
        EventEnum.SCREEN_OPENED -> 1L
        EventEnum.SCREEN_CLOSED -> 2L
        EventEnum.API_REQUEST -> 3L
        EventEnum.WEBSOCKET_UPDATE -> 4L
        EventEnum.CHAT_MSG_SENT -> 5L
        EventEnum.CHAT_MSG_RECEIVED -> 6L
        EventEnum.BOOKING_REQUESTED -> 7L
        EventEnum.SELECTION_CHANGED -> 8L
        EventEnum.PROFILE_UPDATED -> 9L
        EventEnum.ITINERARY_ADDED_TO_FAV -> 10L
        EventEnum.ITINERARY_REMOVED_FROM_FAV -> 11L
        EventEnum.EXTERNAL_LINK_VIEWED -> 12L
        EventEnum.APP_GOES_TO_FOREGROUND -> 13L
        EventEnum.APP_GOES_TO_BACKGROUND -> 14L
        EventEnum.NOTIFICATION_TO_USER -> 15L
        EventEnum.LOGGED_INTO_APP -> 16L
        EventEnum.LOGGED_OUT_OF_APP -> 17L
        EventEnum.LOCATION_ENABLED -> 18L
        EventEnum.LOCATION_DISABLED -> 19L
        EventEnum.NOTIFICATIONS_ENABLED -> 20L
        EventEnum.NOTIFICATIONS_DISABLED -> 21L
        EventEnum.SEARCH_ON_EXPLORE_SCREEN -> 22L
        EventEnum.BOOKING_REFERENCE_SEARCH -> 23L
    }
}

/**
 * The encoding is a plain 0/1 flag, with no matching decoder in this code.
 */
fun NotificationStatus.toDto(): Int {
    return when (this) {
        NotificationStatus.DISABLED -> 0
        NotificationStatus.ENABLED -> 1
    }
}

/**
 * The encoding uses strings rather than the integer codes read by toLocationStatus, so integer 5
 * decodes to UNKNOWN and is sent as "notDetermined".
 */
fun LocationStatus.toDto(): String {
    return when (this) {
        LocationStatus.UNKNOWN -> "notDetermined"
        LocationStatus.RESTRICTED -> "restricted"
        LocationStatus.DENIED -> "denied"
        LocationStatus.ALWAYS_WHILE_IN_USE -> "inUse"
        LocationStatus.ALWAYS_ALLOWED -> "always"
        LocationStatus.NOT_REPORTED -> "notReported"
    }
}

/**
 * Codes other than 1 and 2 fall back to TIMELINE_TEXT, the same result as code 0.
 */
fun Int.toTimelineDisplay(): TimelineDisplay {
    return when (this) {
        0 -> TimelineDisplay.TIMELINE_TEXT
        1 -> TimelineDisplay.TIMESLOT_TIME
        2 -> TimelineDisplay.HIDE
        else -> TimelineDisplay.TIMELINE_TEXT
    }
}
