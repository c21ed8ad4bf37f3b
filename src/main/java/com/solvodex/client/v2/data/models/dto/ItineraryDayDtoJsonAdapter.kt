/*
 * Converts ItineraryDayDto to and from a JSON object with Moshi, mapping the wire key day_span to
 * daySpan and keeping every other key name unchanged. Reading matches each key by its position in
 * options, collects values into local variables, then builds the DTO. id, daySpan and sequence are
 * required. The other six fields may be absent or null. Writing emits all nine keys in a fixed
 * order through the same delegate adapters.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [ItineraryDayDto].
 *
 * Wire ↔ in-process name aliases applied here:
 *   - `day_span` ↔ `daySpan` (snake_case on the wire)
 *   - everything else round-trips unchanged
 */
public class ItineraryDayDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItineraryDayDto>() {
    /**
     * The order of these names is significant: selectName returns an index into this list, and the
     * when branches in fromJson match on those indices, so reordering or inserting a name shifts
     * every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "day_span", "sequence", "title", "subtitle", "description", "footer", "image",
        "timeslots"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "id")
    /**
     * One Int adapter serves both daySpan and sequence.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "daySpan")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")
    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
        emptySet(), "image")
    private val nullableListOfItineraryTimeSlotDtoAdapter: JsonAdapter<List<ItineraryTimeSlotDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ItineraryTimeSlotDto::class.java),
        emptySet(), "timeslots")

    override fun toString(): String = "GeneratedJsonAdapter(ItineraryDayDto)"

    override fun fromJson(reader: JsonReader): ItineraryDayDto {
        // Every local starts as null, so after the loop a required field that never appeared can
        // be told apart from one that was read.
        var id: Long? = null
        var daySpan: Int? = null
        var sequence: Int? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var footer: String? = null
        var image: ImageDto? = null
        var timeslots: List<ItineraryTimeSlotDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "day_span" matches index 1 and is stored in daySpan. A key not
            // in options yields -1.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull,
                // naming both the Kotlin property and the wire key.
                0 -> id = longAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> daySpan = intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("daySpan", "day_span", reader)
                2 -> sequence = intAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("sequence", "sequence", reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> subtitle = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> footer = nullableStringAdapter.fromJson(reader)
                7 -> image = nullableImageDtoAdapter.fromJson(reader)
                8 -> timeslots = nullableListOfItineraryTimeSlotDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields
                    // are ignored. If a key repeats, the last value read overwrites the earlier
                    // one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field that never appeared throws missingProperty here. Optional fields that
        // never appeared stay null in the DTO.
        return ItineraryDayDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            daySpan = daySpan ?: throw Util.missingProperty("daySpan", "day_span", reader),
            sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader),
            title = title,
            subtitle = subtitle,
            description = description,
            footer = footer,
            image = image,
            timeslots = timeslots
        )
    }

    override fun toJson(writer: JsonWriter, value_: ItineraryDayDto?) {
        // A null DTO is rejected here; callers needing null output must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("day_span")
        intAdapter.toJson(writer, value_.daySpan)
        writer.name("sequence")
        intAdapter.toJson(writer, value_.sequence)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("footer")
        nullableStringAdapter.toJson(writer, value_.footer)
        writer.name("image")
        // Null optional values are handed to the writer as null.
        nullableImageDtoAdapter.toJson(writer, value_.image)
        writer.name("timeslots")
        nullableListOfItineraryTimeSlotDtoAdapter.toJson(writer, value_.timeslots)
        writer.endObject()
    }
}
