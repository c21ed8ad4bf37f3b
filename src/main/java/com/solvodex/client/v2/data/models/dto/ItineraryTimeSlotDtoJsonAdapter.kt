/*
 * Converts ItineraryTimeSlotDto objects to and from JSON objects with Moshi, mapping snake_case
 * keys such as "timeline_type" onto the Kotlin properties. Reading walks the object key by key and
 * matches each name against the options table. Each value goes to a per-type adapter built once in
 * the constructor, and the DTO is assembled only after the closing brace. Writing emits all
 * thirteen keys in a fixed order through the same adapters. id, type and time are required, while
 * the other ten properties accept null or absence.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItineraryTimeSlotDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItineraryTimeSlotDto>() {

    /**
     * The position of each key here is the index selectName returns, so reordering or inserting
     * keys means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "time", "title", "subtitle", "description", "footer", "image", "timeline_type",
        "next_transport", "transport_text", "order_by", "activities"
    )

    /**
     * The three non-null adapters are paired with an explicit null check on read, so a JSON null
     * for a required key is an error rather than a default.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "time")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java, emptySet(), "image")
    /**
     * Built from the boxed Integer class so that null is a legal value; this one instance serves
     * timelineType, nextTransport and orderBy.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "timelineType")
    private val nullableListOfItineraryActivityDtoAdapter: JsonAdapter<List<ItineraryActivityDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ItineraryActivityDto::class.java), emptySet(), "activities"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ItineraryTimeSlotDto)"

    override fun fromJson(reader: JsonReader): ItineraryTimeSlotDto {
        reader.beginObject()

        // Every slot starts null so a key that never appeared can be told apart from one that did;
        // a repeated key simply overwrites the earlier value.
        var id: Long? = null
        var type: Int? = null
        var time: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var footer: String? = null
        var image: ImageDto? = null
        var timelineType: Int? = null
        var nextTransport: Int? = null
        var transportText: String? = null
        var orderBy: Int? = null
        var activities: List<ItineraryActivityDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull throws when a required key is present with a JSON null, so
                // "id": null fails here instead of at construction.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> subtitle = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> footer = nullableStringAdapter.fromJson(reader)
                7 -> image = nullableImageDtoAdapter.fromJson(reader)
                8 -> timelineType = nullableIntAdapter.fromJson(reader)
                9 -> nextTransport = nullableIntAdapter.fromJson(reader)
                10 -> transportText = nullableStringAdapter.fromJson(reader)
                11 -> orderBy = nullableIntAdapter.fromJson(reader)
                12 -> activities = nullableListOfItineraryActivityDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1, and both the name and its value must be consumed, or
                    // the next selectName would read the stray value as a key;
                    // {"id":5,"type":2,"time":"t","extra":[1]} skips "extra" and yields a slot
                    // with all optionals null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required fields still unset after the whole object has been read trigger
        // Util.missingProperty, while the optional ones pass through as null.
        return ItineraryTimeSlotDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            title = title,
            subtitle = subtitle,
            description = description,
            footer = footer,
            image = image,
            timelineType = timelineType,
            nextTransport = nextTransport,
            transportText = transportText,
            orderBy = orderBy,
            activities = activities
        )
    }

    override fun toJson(writer: JsonWriter, value_: ItineraryTimeSlotDto?) {
        // A null DTO is rejected outright; callers who need to write null must wrap the adapter
        // with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("footer")
        nullableStringAdapter.toJson(writer, value_.footer)
        writer.name("image")
        nullableImageDtoAdapter.toJson(writer, value_.image)
        writer.name("timeline_type")
        nullableIntAdapter.toJson(writer, value_.timelineType)
        writer.name("next_transport")
        nullableIntAdapter.toJson(writer, value_.nextTransport)
        writer.name("transport_text")
        nullableStringAdapter.toJson(writer, value_.transportText)
        writer.name("order_by")
        nullableIntAdapter.toJson(writer, value_.orderBy)
        writer.name("activities")
        nullableListOfItineraryActivityDtoAdapter.toJson(writer, value_.activities)

        writer.endObject()
    }
}
