/*
 * Converts BranchStartupDataDto to and from JSON objects with Moshi. fromJson reads keys in any
 * order, matches each against options by index, hands the value to a per-type delegate adapter
 * resolved once in the constructor, and skips unknown keys. A bitmask records which of the keys
 * that are tracked for defaults were read. When all of them were read, the DTO is built directly.
 * Otherwise a cached reflective constructor receives the mask, so the absent fields get their
 * Kotlin defaults. toJson writes every property under the same key names, so options and the names
 * in toJson must stay in step for round trips.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to resolve the delegate adapters below;
 * after that the only mutable field is constructorRef.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BranchStartupDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BranchStartupDataDto>() {

    @Volatile
    private var constructorRef: Constructor<BranchStartupDataDto>? = null

    /**
     * A name's position here is the index selectName returns, the when branch that handles it, the
     * bit it clears in mask0 and its constructor parameter position, so inserting or reordering a
     * name shifts all four. Some keys differ from property names, e.g. tour_participant_id fills
     * tourId and socialmedia fills socialMediaId, and the escaped \$ makes the keys literally
     * $og_title and $og_image_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "activity", "code", "magic_code", "tour_participant_id", "pre_trip_items",
        "pre_trip_item_type", "day_id", "time_slot_id", "activity_id", "trip_type_id",
        "trip_type_ids", "region_ids", "query", "group_tour_user_id", "is_new_user",
        "user_itinerary_id", "sharingId", "\$og_title", "\$og_image_url", "curator_id",
        "curator_name", "curator_email", "curator_url", "referral_code", "socialmedia",
        "itinerary_id", "twilio_conversation_sid",
        "extra",
    )

    /**
     * Each delegate is resolved once and shared by every property of its type; the last argument
     * is only a field name Moshi quotes in lookup errors, so nullableStringAdapter also reads
     * code, query and the curator strings.
     */
    private val nullableBranchTypeAdapter: JsonAdapter<BranchStartupDataDto.BranchType?> =
        moshi.adapter(BranchStartupDataDto.BranchType::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "activity")
    /**
     * Boxed Long through javaObjectType, so a JSON null yields null instead of failing, while a
     * fractional or out-of-range number makes the delegate throw.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "tourId")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "preTripItems")
    /**
     * A JSON null for the whole array gives null; otherwise the array becomes a List of boxed Long
     * values, used for both trip_type_ids and region_ids.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(),
            "tripTypeIds",
        )
    /**
     * Int rather than Long for sharingId and socialmedia, so a number beyond Int range fails on
     * read instead of being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sharingId")

    /**
     * Adapter for the `extra` map: `Map<String, Any>`.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "extra",
        )

    /**
     * Capacity 42 is exactly the output length: 21 characters for GeneratedJsonAdapter(, 20 for
     * the DTO name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BranchStartupDataDto").append(')')
    }

    /**
     * Expects the reader at a JSON object, so a top-level null or other token fails at beginObject
     * and callers wanting null need nullSafe(); every local starts null, and a key repeated in the
     * input overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): BranchStartupDataDto {
        var type: BranchStartupDataDto.BranchType? = null
        var activity: String? = null
        var code: String? = null
        var magicCode: String? = null
        var tourId: Long? = null
        var preTripItems: Boolean? = null
        var preTripItemTypeId: Long? = null
        var dayId: Long? = null
        var timeSlotId: Long? = null
        var activityId: Long? = null
        var tripTypeId: Long? = null
        var tripTypeIds: List<Long>? = null
        var regionsIds: List<Long>? = null
        var query: String? = null
        var groupTourUserId: Long? = null
        var isNewUser: Boolean? = null
        var userItineraryId: Long? = null
        var sharingId: Int? = null
        var ogTitle: String? = null
        var ogImage: String? = null
        var curatorId: Long? = null
        var curatorName: String? = null
        var curatorEmail: String? = null
        var curatorUrl: String? = null
        var referralCode: String? = null
        var socialmedia: Int? = null
        var itineraryId: Long? = null
        var twilioConversationSid: String? = null
        var extra: Map<String, Any>? = null
        // Bit i stands for constructor parameter i; -1 sets every bit, meaning use the default,
        // and each tracked key clears its bit when read, so a key present with JSON null still
        // clears it and an explicit null overrides a default while an absent key does not.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // type, preTripItems and the fields from pre_trip_item_type through query have no
                // mask bit, so whether absent or null they reach the constructor as null on both
                // paths.
                0 -> type = nullableBranchTypeAdapter.fromJson(reader)
                1 -> {
                    activity = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd is -1 with bit 1 cleared, matching activity at index 1; later
                    // masks follow the same rule, e.g. 0xffffbfff clears bit 14 for
                    // group_tour_user_id.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    magicCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tourId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> preTripItems = nullableBooleanAdapter.fromJson(reader)
                6 -> preTripItemTypeId = nullableLongAdapter.fromJson(reader)
                7 -> dayId = nullableLongAdapter.fromJson(reader)
                8 -> timeSlotId = nullableLongAdapter.fromJson(reader)
                9 -> activityId = nullableLongAdapter.fromJson(reader)
                10 -> tripTypeId = nullableLongAdapter.fromJson(reader)
                11 -> tripTypeIds = nullableListOfLongAdapter.fromJson(reader)
                12 -> regionsIds = nullableListOfLongAdapter.fromJson(reader)
                13 -> query = nullableStringAdapter.fromJson(reader)
                14 -> {
                    groupTourUserId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    isNewUser = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    userItineraryId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    sharingId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    ogTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    ogImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    curatorId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    curatorName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    curatorEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    curatorUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    referralCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    socialmedia = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    itineraryId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    twilioConversationSid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    // Values inside extra are read by Moshi's adapter for Any, so numbers come
                    // back as Double and nested objects as maps.
                    extra = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                -1 -> {
                    // Unknown keys and their whole values, nested objects or arrays included, are
                    // discarded, so extra keys in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fast path: every field with a default value was present in JSON,
        // so the DTO is allocated directly without reflection.
        if (mask0 == 0xe0003fe1.toInt()) {
            // 0xe0003fe1 has bits 1-4 and 14-28 clear and the rest set, meaning all 19 tracked
            // keys were read; if only extra is missing, bit 28 stays set, mask0 is 0xf0003fe1 and
            // the reflective path runs instead.
            return BranchStartupDataDto(
                type = type,
                activity = activity,
                code = code,
                magicCode = magicCode,
                tourId = tourId,
                preTripItems = preTripItems,
                preTripItemTypeId = preTripItemTypeId,
                dayId = dayId,
                timeSlotId = timeSlotId,
                activityId = activityId,
                tripTypeId = tripTypeId,
                tripTypeIds = tripTypeIds,
                regionsIds = regionsIds,
                query = query,
                groupTourUserId = groupTourUserId,
                isNewUser = isNewUser,
                userItineraryId = userItineraryId,
                sharingId = sharingId,
                ogTitle = ogTitle,
                ogImage = ogImage,
                curatorId = curatorId,
                curatorName = curatorName,
                curatorEmail = curatorEmail,
                curatorUrl = curatorUrl,
                referralCode = referralCode,
                socialMediaId = socialmedia,
                itineraryId = itineraryId,
                twilioConversationSid = twilioConversationSid,
                extra = extra,
            )
        }

        // Reflection fallback for Moshi's default fill of absent fields.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef
            ?: BranchStartupDataDto::class.java.getDeclaredConstructor(
                BranchStartupDataDto.BranchType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                List::class.java,
                List::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaObjectType,
                Long::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The Kotlin default-argument constructor takes the 29 values, then the mask as a
        // primitive int, then a DefaultConstructorMarker passed as null, and for each set bit
        // whose parameter has a default it uses that default. The type list above must match the
        // DTO's primary constructor in order, or getDeclaredConstructor throws
        // NoSuchMethodException, and errors thrown by the DTO's constructor arrive wrapped in
        // InvocationTargetException.
        return localConstructor.newInstance(
            type,
            activity,
            code,
            magicCode,
            tourId,
            preTripItems,
            preTripItemTypeId,
            dayId,
            timeSlotId,
            activityId,
            tripTypeId,
            tripTypeIds,
            regionsIds,
            query,
            groupTourUserId,
            isNewUser,
            userItineraryId,

            sharingId,
            ogTitle,
            ogImage,
            curatorId,
            curatorName,
            curatorEmail,
            curatorUrl,
            referralCode,
            socialmedia,
            itineraryId,
            twilioConversationSid,
            extra,
            mask0,
            null,
        )
    }

    /**
     * A null value throws instead of writing JSON null, and nullSafe() wraps the adapter to handle
     * that case. Every property is written under the key fromJson reads, in options order. With
     * Moshi's default serializeNulls off, the writer drops properties whose value is null.
     */
    override fun toJson(writer: JsonWriter, value_: BranchStartupDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableBranchTypeAdapter.toJson(writer, value_.type)
        writer.name("activity")
        nullableStringAdapter.toJson(writer, value_.activity)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("magic_code")
        nullableStringAdapter.toJson(writer, value_.magicCode)
        writer.name("tour_participant_id")
        nullableLongAdapter.toJson(writer, value_.tourId)
        writer.name("pre_trip_items")
        nullableBooleanAdapter.toJson(writer, value_.preTripItems)
        writer.name("pre_trip_item_type")
        nullableLongAdapter.toJson(writer, value_.preTripItemTypeId)
        writer.name("day_id")
        nullableLongAdapter.toJson(writer, value_.dayId)
        writer.name("time_slot_id")
        nullableLongAdapter.toJson(writer, value_.timeSlotId)
        writer.name("activity_id")
        nullableLongAdapter.toJson(writer, value_.activityId)
        writer.name("trip_type_id")
        nullableLongAdapter.toJson(writer, value_.tripTypeId)
        writer.name("trip_type_ids")
        nullableListOfLongAdapter.toJson(writer, value_.tripTypeIds)
        writer.name("region_ids")
        nullableListOfLongAdapter.toJson(writer, value_.regionsIds)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("group_tour_user_id")
        nullableLongAdapter.toJson(writer, value_.groupTourUserId)
        writer.name("is_new_user")
        nullableBooleanAdapter.toJson(writer, value_.isNewUser)
        writer.name("user_itinerary_id")
        nullableLongAdapter.toJson(writer, value_.userItineraryId)
        writer.name("sharingId")
        nullableIntAdapter.toJson(writer, value_.sharingId)
        writer.name("\$og_title")
        nullableStringAdapter.toJson(writer, value_.ogTitle)
        writer.name("\$og_image_url")
        nullableStringAdapter.toJson(writer, value_.ogImage)
        writer.name("curator_id")
        nullableLongAdapter.toJson(writer, value_.curatorId)
        writer.name("curator_name")
        nullableStringAdapter.toJson(writer, value_.curatorName)
        writer.name("curator_email")
        nullableStringAdapter.toJson(writer, value_.curatorEmail)
        writer.name("curator_url")
        nullableStringAdapter.toJson(writer, value_.curatorUrl)
        writer.name("referral_code")
        nullableStringAdapter.toJson(writer, value_.referralCode)
        // socialMediaId goes out under socialmedia, the key fromJson maps back into the same
        // constructor slot.
        writer.name("socialmedia")
        nullableIntAdapter.toJson(writer, value_.socialMediaId)
        writer.name("itinerary_id")
        nullableLongAdapter.toJson(writer, value_.itineraryId)
        writer.name("twilio_conversation_sid")
        nullableStringAdapter.toJson(writer, value_.twilioConversationSid)
        writer.name("extra")
        // Moshi's adapter for Any picks each map value's JSON form from its runtime type.
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
