/*
 * Converts an activity object between JSON and ActivityDto with Moshi, passing each field to a
 * type-specific adapter taken from the Moshi instance at construction. Reading walks the object's
 * keys once and matches each against a fixed option table. It stores each decoded value in a local
 * variable, and after the object closes it builds the DTO. When openingHours was present it calls
 * the constructor directly; otherwise it goes through a reflectively found constructor that fills
 * that parameter's default. Writing emits every field in a fixed order, under the same JSON names
 * the reader accepts. Apart from the lazily cached constructor, the adapter holds no state between
 * calls.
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
 * Needs a Moshi instance that can resolve OpeningHourDto, ActivityImageDto, ActivityDocumentDto
 * and ActivityRatingDto, because their list adapters are requested eagerly here.
 */
class ActivityDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityDto>() {
    /**
     * selectName returns the position of a key in this list, so the order must match the when
     * branches in fromJson: "openingHours" is 23, "ratings" is 27 and "children" is 28. Keys not
     * in the list give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name",
        "description", "preview_text", "country", "website", "address", "email", "phone",
        "latitude", "longitude", "min_duration", "max_duration", "google_place_id", "payment_type",
        "price_type", "price_level", "cost_min", "cost_max", "currency", "cost_prefix", "cost_unit",
        "openingHours", "timezone", "images", "documents", "ratings", "children")

    /**
     * The third argument is a field name that Moshi only uses to label the adapter in messages; it
     * does not select a JSON key.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * javaObjectType yields a boxed Integer adapter, so a JSON null decodes to null instead of
     * failing as the primitive Int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "country")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "currency")

    private val nullableListOfOpeningHourDtoAdapter: JsonAdapter<List<OpeningHourDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OpeningHourDto::class.java),
        emptySet(), "openingHours")

    private val nullableListOfActivityImageDtoAdapter: JsonAdapter<List<ActivityImageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActivityImageDto::class.java),
        emptySet(), "images")

    private val nullableListOfActivityDocumentDtoAdapter:
            JsonAdapter<List<ActivityDocumentDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActivityDocumentDto::class.java),
        emptySet(), "documents")

    private val nullableListOfActivityRatingDtoAdapter: JsonAdapter<List<ActivityRatingDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ActivityRatingDto::class.java),
        emptySet(), "rating")

    /**
     * Reads the "children" array into the nearby property; the label "nearby" here does not affect
     * which key is matched.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(), "nearby")

    /**
     * Filled on the first fromJson call that needs the defaults constructor and reused afterwards.
     * Volatile makes a reference stored by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityDto>? = null

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(ActivityDto)", so the builder never grows.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ActivityDto").append(')')
    }

    /**
     * Each value stays null until its key is read. A repeated key overwrites the earlier value,
     * and a missing or null id, type or name throws before any DTO is built.
     */
    override fun fromJson(reader: JsonReader): ActivityDto {
        var id: Long? = null
        var type: Int? = null
        var name: String? = null
        var description: String? = null
        var previewText: String? = null
        var country: Int? = null
        var website: String? = null
        var address: String? = null
        var email: String? = null
        var phone: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var minDuration: Double? = null
        var maxDuration: Double? = null
        var googlePlaceId: String? = null
        var paymentType: Int? = null
        var priceType: Int? = null
        var priceLevel: Int? = null
        var costMin: Double? = null
        var costMax: Double? = null
        var currency: Long? = null
        var costPrefix: String? = null
        var costUnit: String? = null
        var openingHours: List<OpeningHourDto>? = null
        var timezone: String? = null
        var images: List<ActivityImageDto>? = null
        var documents: List<ActivityDocumentDto>? = null
        var rating: List<ActivityRatingDto>? = null
        var nearby: List<Long>? = null
        // Bit i set means constructor parameter i should take its default. Starting at -1 sets
        // every bit; only openingHours (bit 23) is cleared when its key is read.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Maps the current key to its index in options, consuming the name only when it
            // matches.
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here with unexpectedNull; a key
                // that is missing entirely is reported later by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)

                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                3 -> description = nullableStringAdapter.fromJson(reader)

                4 -> previewText = nullableStringAdapter.fromJson(reader)

                5 -> country = nullableIntAdapter.fromJson(reader)

                6 -> website = nullableStringAdapter.fromJson(reader)

                7 -> address = nullableStringAdapter.fromJson(reader)

                8 -> email = nullableStringAdapter.fromJson(reader)

                9 -> phone = nullableStringAdapter.fromJson(reader)

                10 -> latitude = nullableDoubleAdapter.fromJson(reader)

                11 -> longitude = nullableDoubleAdapter.fromJson(reader)

                12 -> minDuration = nullableDoubleAdapter.fromJson(reader)

                13 -> maxDuration = nullableDoubleAdapter.fromJson(reader)

                14 -> googlePlaceId = nullableStringAdapter.fromJson(reader)

                15 -> paymentType = nullableIntAdapter.fromJson(reader)

                16 -> priceType = nullableIntAdapter.fromJson(reader)

                17 -> priceLevel = nullableIntAdapter.fromJson(reader)

                18 -> costMin = nullableDoubleAdapter.fromJson(reader)

                19 -> costMax = nullableDoubleAdapter.fromJson(reader)

                20 -> currency = nullableLongAdapter.fromJson(reader)

                21 -> costPrefix = nullableStringAdapter.fromJson(reader)

                22 -> costUnit = nullableStringAdapter.fromJson(reader)

                23 -> {
                    openingHours = nullableListOfOpeningHourDtoAdapter.fromJson(reader)
                    // Clears bit 23 (0x00800000): -1 and not 0x00800000 gives 0xff7fffff. An
                    // explicit null still clears it, so the DTO receives null rather than the
                    // default.
                    mask = mask and 0xff7fffff.toInt()
                }

                24 -> timezone = nullableStringAdapter.fromJson(reader)

                25 -> images = nullableListOfActivityImageDtoAdapter.fromJson(reader)

                26 -> documents = nullableListOfActivityDocumentDtoAdapter.fromJson(reader)

                27 -> rating = nullableListOfActivityRatingDtoAdapter.fromJson(reader)

                28 -> nearby = nullableListOfLongAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name was not consumed by selectName, so both the name and its whole
                    // value must be skipped to keep the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        // Fails if the object has unread content, so construction happens only after the entire
        // object has been consumed.
        reader.endObject()
        // Equality holds exactly when openingHours was read. Every other default bit is still set,
        // but no other field has a default to apply, so a direct call with all values gives the
        // same result.
        if (mask == 0xff7fffff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ActivityDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                previewText = previewText,
                country = country,
                website = website,
                address = address,
                email = email,
                phone = phone,
                latitude = latitude,
                longitude = longitude,
                minDuration = minDuration,
                maxDuration = maxDuration,
                googlePlaceId = googlePlaceId,
                paymentType = paymentType,
                priceType = priceType,
                priceLevel = priceLevel,
                costMin = costMin,
                costMax = costMax,
                currency = currency,
                costPrefix = costPrefix,
                costUnit = costUnit,
                openingHours = openingHours,
                timezone = timezone,
                images = images,
                documents = documents,
                rating = rating,
                nearby = nearby
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityDto> = this.constructorRef ?:
                    ActivityDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                    String::class.java, List::class.java, String::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the constructor's parameter order, followed by the mask (bit 23
            // still set, so openingHours takes its default) and null for the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                description,
                previewText,
                country,
                website,
                address,
                email,
                phone,
                latitude,
                longitude,
                minDuration,
                maxDuration,
                googlePlaceId,
                paymentType,
                priceType,
                priceLevel,
                costMin,
                costMax,
                currency,
                costPrefix,
                costUnit,
                openingHours,
                timezone,
                images,
                documents,
                rating,
                nearby,
                mask,
                null
            )
        }
    }

    /**
     * Writes all 29 keys, including those with null values; whether null-valued keys appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityDto?) {
        // Null DTOs are not written as JSON null; callers must wrap this adapter with nullSafe()
        // to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("preview_text")
        nullableStringAdapter.toJson(writer, value_.previewText)
        writer.name("country")
        nullableIntAdapter.toJson(writer, value_.country)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("min_duration")
        nullableDoubleAdapter.toJson(writer, value_.minDuration)
        writer.name("max_duration")
        nullableDoubleAdapter.toJson(writer, value_.maxDuration)
        writer.name("google_place_id")
        nullableStringAdapter.toJson(writer, value_.googlePlaceId)
        writer.name("payment_type")
        nullableIntAdapter.toJson(writer, value_.paymentType)
        writer.name("price_type")
        nullableIntAdapter.toJson(writer, value_.priceType)
        writer.name("price_level")
        nullableIntAdapter.toJson(writer, value_.priceLevel)
        writer.name("cost_min")
        nullableDoubleAdapter.toJson(writer, value_.costMin)
        writer.name("cost_max")
        nullableDoubleAdapter.toJson(writer, value_.costMax)
        writer.name("currency")
        nullableLongAdapter.toJson(writer, value_.currency)
        writer.name("cost_prefix")
        nullableStringAdapter.toJson(writer, value_.costPrefix)
        writer.name("cost_unit")
        nullableStringAdapter.toJson(writer, value_.costUnit)
        // Unlike the snake_case keys around it, this key is camelCase, matching options index 23
        // so that written JSON reads back.
        writer.name("openingHours")
        nullableListOfOpeningHourDtoAdapter.toJson(writer, value_.openingHours)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.name("images")
        nullableListOfActivityImageDtoAdapter.toJson(writer, value_.images)
        writer.name("documents")
        nullableListOfActivityDocumentDtoAdapter.toJson(writer, value_.documents)
        // The property rating is written under "ratings", and nearby under "children" below,
        // mirroring the names fromJson matches.
        writer.name("ratings")
        nullableListOfActivityRatingDtoAdapter.toJson(writer, value_.rating)
        writer.name("children")
        nullableListOfLongAdapter.toJson(writer, value_.nearby)
        writer.endObject()
    }
}
