/*
 * Helpers for building string-keyed argument maps. Typed put extensions store ids as decimal
 * strings under fixed snake_case keys, and the assign-to helpers write and read the AssignTo tag,
 * falling back to DEV's tag when it is absent. letOrNull is a general helper for branching on
 * null.
 */
package com.solvodex.client

/**
 * Shared by putAssignTo, toMap, hasAssignTo and getAssignTo, so writing and reading agree on the
 * key.
 */
const val ASSIGN_TO_KEY = "assign_to"

/**
 * Each put helper overwrites any earlier entry for its key and returns the previous value or null,
 * as MutableMap.put does; for example putTourId(42) stores "tour_id" to "42".
 */
fun MutableMap<String, String>.putTourId(value: Long) = put("tour_id", value.toString())
fun MutableMap<String, String>.putTourTimeSlotId(value: Long) = put("tour_time_slot_id", value.toString())
fun MutableMap<String, String>.putTourActivityId(value: Long) = put("tour_activity_id", value.toString())
fun MutableMap<String, String>.putTourPreTripItemId(value: Long) = put("tour_pre_trip_item_id", value.toString())
fun MutableMap<String, String>.putItineraryId(value: Long) = put("itinerary_id", value.toString())
fun MutableMap<String, String>.putItineraryTimeSlotId(value: Long) = put("itinerary_time_slot_id", value.toString())
fun MutableMap<String, String>.putTripTypeId(value: Long) = put("trip_type_id", value.toString())
fun MutableMap<String, String>.putPreTripItemId(value: Long) = put("pre_trip_item_id", value.toString())
fun MutableMap<String, String>.putTimelineTypeId(value: Long) = put("timeline_type_id", value.toString())
fun MutableMap<String, String>.putTransportTypeId(value: Long) = put("transport_type_id", value.toString())
fun MutableMap<String, String>.putActivityId(value: Long) = put("activity_id", value.toString())
fun MutableMap<String, String>.putActivityDocumentId(value: Long) = put("activity_document_id", value.toString())
fun MutableMap<String, String>.putActivityImageId(value: Long) = put("activity_image_id", value.toString())
fun MutableMap<String, String>.putRegionId(value: Long) = put("region_id", value.toString())
fun MutableMap<String, String>.putCountryId(value: Long) = put("country_id", value.toString())
fun MutableMap<String, String>.putCurrencyId(value: Long) = put("currency_id", value.toString())
/**
 * Stores the URL string exactly as given, with no encoding.
 */
fun MutableMap<String, String>.putUrl(value: String) = put("url", value)
fun MutableMap<String, String>.putAssignTo(value: AssignTo) = put(ASSIGN_TO_KEY, value.tag)

fun AssignTo.toMap(): Map<String, String> {
    return mapOf(ASSIGN_TO_KEY to tag)
}

fun Map<String, String>.hasAssignTo(): Boolean {
    return contains(ASSIGN_TO_KEY)
}

/**
 * Works on a null receiver too: a null map or a missing key both give AssignTo.DEV's tag, so an
 * explicit DEV cannot be told apart from no value. A stored value is returned unchecked, even if
 * it matches no AssignTo tag.
 */
fun Map<String, String>?.getAssignTo(): String {
    return this?.get(ASSIGN_TO_KEY) ?: AssignTo.DEV.tag
}

/**
 * Runs [block] on a non-null receiver, otherwise runs [onNull] and returns null.
 */
fun <T, R> T?.letOrNull(block: (T) -> R, onNull: () -> Unit): R? {
    // If block itself returns null, the caller also gets null, but onNull is not run.
    return if (this != null) {
        block(this)
    } else {
        onNull()
        null
    }
}
