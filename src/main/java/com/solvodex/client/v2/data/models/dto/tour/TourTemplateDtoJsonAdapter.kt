/*
 * Converts TourTemplateDto to and from a JSON object with Moshi, mapping the snake_case JSON keys
 * to the DTO's properties. The constructor asks the supplied Moshi for one delegate adapter per
 * distinct property type, and both fromJson and toJson pass every value through those delegates.
 * Reading stores each key's value in a nullable local, then builds the DTO once the object closes,
 * throwing if a required field was null or absent. Writing always emits all fifteen keys in one
 * fixed order.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.solvodex.client.v2.data.models.dto.TourDayDto
import com.solvodex.client.v2.data.models.dto.TourPreTripItemDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TourTemplateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TourTemplateDto>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the when
     * branches in fromJson; for example "start_timezone" is index 9 and fills tourTimeZone.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "description", "length", "is_bespoke", "display_currency", "cover_image",
            "location_sharing", "kml_file", "start_timezone",
            "position_track_start_delta", "position_track_end_delta", "has_departures",
            "days", "pre_trip_items")

    /**
     * javaPrimitiveType yields a non-nullable Long adapter; the last argument only names the
     * property this adapter is looked up for.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Shared by the three nullable string keys: description, kml_file and start_timezone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Shared by length and both position-track deltas, all required Ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "lengthSeconds")

    /**
     * Shared by is_bespoke and has_departures.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isBespoke")

    /**
     * javaObjectType asks for the boxed Long, so display_currency may be JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "displayCurrency")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
            moshi.adapter(ImageDto::class.java, emptySet(), "coverImage")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "locationSharing")

    /**
     * Types.newParameterizedType builds the List<TourDayDto> type, so Moshi returns a list adapter
     * that decodes each element as a TourDayDto.
     */
    private val listOfTourDayDtoAdapter: JsonAdapter<List<TourDayDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TourDayDto::class.java),
            emptySet(), "days")

    private val listOfTourPreTripItemDtoAdapter: JsonAdapter<List<TourPreTripItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TourPreTripItemDto::class.java), emptySet(), "preTripItems")

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(TourTemplateDto)": 21 + 15 + 1
     * characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TourTemplateDto").append(')')
    }

    /**
     * Every local starts null so that "key never seen" can be told apart after the loop. A key
     * that appears twice simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): TourTemplateDto {
        var id: Long? = null
        var name: String? = null
        var description: String? = null
        var lengthSeconds: Int? = null
        var isBespoke: Boolean? = null
        var displayCurrency: Long? = null
        var coverImage: ImageDto? = null
        var locationSharing: Int? = null
        var kmlFile: String? = null
        var tourTimeZone: String? = null
        var positionTrackStartDeltaSeconds: Int? = null
        var positionTrackEndDeltaSeconds: Int? = null
        var hasDepartures: Boolean? = null
        var days: List<TourDayDto>? = null
        var preTripItems: List<TourPreTripItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the matching name in options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null for a required field fails at once with a JsonDataException
                    // naming both the property and the JSON key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // Nullable fields take JSON null as is, so a null value and a missing key both
                // leave the local null and cannot be told apart.
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> {
                    lengthSeconds = intAdapter.fromJson(reader)
                    if (lengthSeconds == null) {
                        throw Util.unexpectedNull("lengthSeconds", "length", reader)
                    }
                }
                4 -> {
                    isBespoke = booleanAdapter.fromJson(reader)
                    if (isBespoke == null) {
                        throw Util.unexpectedNull("isBespoke", "is_bespoke", reader)
                    }
                }
                5 -> displayCurrency = nullableLongAdapter.fromJson(reader)
                6 -> coverImage = nullableImageDtoAdapter.fromJson(reader)
                7 -> locationSharing = nullableIntAdapter.fromJson(reader)
                8 -> kmlFile = nullableStringAdapter.fromJson(reader)
                9 -> tourTimeZone = nullableStringAdapter.fromJson(reader)
                10 -> {
                    positionTrackStartDeltaSeconds = intAdapter.fromJson(reader)
                    if (positionTrackStartDeltaSeconds == null) {
                        throw Util.unexpectedNull("positionTrackStartDeltaSeconds",
                                "position_track_start_delta", reader)
                    }
                }
                11 -> {
                    positionTrackEndDeltaSeconds = intAdapter.fromJson(reader)
                    if (positionTrackEndDeltaSeconds == null) {
                        throw Util.unexpectedNull("positionTrackEndDeltaSeconds",
                                "position_track_end_delta", reader)
                    }
                }
                12 -> {
                    hasDepartures = booleanAdapter.fromJson(reader)
                    if (hasDepartures == null) {
                        throw Util.unexpectedNull("hasDepartures", "has_departures", reader)
                    }
                }
                13 -> {
                    days = listOfTourDayDtoAdapter.fromJson(reader)
                    if (days == null) {
                        throw Util.unexpectedNull("days", "days", reader)
                    }
                }
                14 -> {
                    preTripItems = listOfTourPreTripItemDtoAdapter.fromJson(reader)
                    if (preTripItems == null) {
                        throw Util.unexpectedNull("preTripItems", "pre_trip_items", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread; skipping it too positions the
                    // reader at the next name or at the object's end.
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run only after the whole object is consumed, since keys may arrive
        // in any order.
        reader.endObject()
        // Each required field uses an elvis throw, so JSON lacking "days" fails with a
        // missingProperty error for days/days, while optional fields pass through as null.
        return TourTemplateDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                lengthSeconds = lengthSeconds ?: throw Util.missingProperty("lengthSeconds", "length", reader),
                isBespoke = isBespoke ?: throw Util.missingProperty("isBespoke", "is_bespoke", reader),
                displayCurrency = displayCurrency,
                coverImage = coverImage,
                locationSharing = locationSharing,
                kmlFile = kmlFile,
                tourTimeZone = tourTimeZone,
                positionTrackStartDeltaSeconds = positionTrackStartDeltaSeconds ?: throw Util.missingProperty("positionTrackStartDeltaSeconds", "position_track_start_delta", reader),
                positionTrackEndDeltaSeconds = positionTrackEndDeltaSeconds ?: throw Util.missingProperty("positionTrackEndDeltaSeconds", "position_track_end_delta", reader),
                hasDepartures = hasDepartures ?: throw Util.missingProperty("hasDepartures", "has_departures", reader),
                days = days ?: throw Util.missingProperty("days", "days", reader),
                preTripItems = preTripItems ?: throw Util.missingProperty("preTripItems", "pre_trip_items", reader)
        )
    }

    /**
     * A null DTO is rejected outright; callers that need to write null must use a nullSafe wrapper
     * of this adapter.
     */
    override fun toJson(writer: JsonWriter, value: TourTemplateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and nullable fields are handed to their
        // delegate even when null, so how null is written depends on the writer's settings.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("length")
        intAdapter.toJson(writer, value.lengthSeconds)
        writer.name("is_bespoke")
        booleanAdapter.toJson(writer, value.isBespoke)
        writer.name("display_currency")
        nullableLongAdapter.toJson(writer, value.displayCurrency)
        writer.name("cover_image")
        nullableImageDtoAdapter.toJson(writer, value.coverImage)
        writer.name("location_sharing")
        nullableIntAdapter.toJson(writer, value.locationSharing)
        writer.name("kml_file")
        nullableStringAdapter.toJson(writer, value.kmlFile)
        writer.name("start_timezone")
        nullableStringAdapter.toJson(writer, value.tourTimeZone)
        writer.name("position_track_start_delta")
        intAdapter.toJson(writer, value.positionTrackStartDeltaSeconds)
        writer.name("position_track_end_delta")
        intAdapter.toJson(writer, value.positionTrackEndDeltaSeconds)
        writer.name("has_departures")
        booleanAdapter.toJson(writer, value.hasDepartures)
        writer.name("days")
        listOfTourDayDtoAdapter.toJson(writer, value.days)
        writer.name("pre_trip_items")
        listOfTourPreTripItemDtoAdapter.toJson(writer, value.preTripItems)
        writer.endObject()
    }
}
