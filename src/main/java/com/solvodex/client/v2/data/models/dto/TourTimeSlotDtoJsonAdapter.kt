/*
 * Converts TourTimeSlotDto to and from a JSON object with Moshi. fromJson matches each key against
 * options, reads its value into a local with the adapter for that property's type, and builds the
 * DTO only after the object closes, so keys may arrive in any order. id, type and time are
 * required, and the other fourteen properties may be absent or null. toJson writes all seventeen
 * keys in one fixed order through the same adapters, so both directions depend on the key
 * spellings staying in step.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TourTimeSlotDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TourTimeSlotDto>() {
    /**
     * The index of each name here is the number selectName returns, and the when branches in
     * fromJson depend on this exact order, so reordering or inserting a name shifts every later
     * branch. Some JSON names differ from their properties: timeline_type fills timelineTypeId and
     * next_transport fills nextTransportTypeId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "time", "title",
        "transport_per_activity", "subtitle", "description", "footer", "image",
        "timeline_type", "timeline_display", "timeline_text",
        "next_transport", "transport_text", "order_by",
        "show_transport", "activities",
    )

    /**
     * The primitive Long and Int types back the required id and type, because fromJson never hands
     * these adapters a null to write.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "id",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "type",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "time",
    )
    /**
     * Each value type gets one adapter, shared by every property of that type. This one serves
     * title, subtitle, description, footer, timelineText and transportText.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "title",
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "transportPerActivity",
    )
    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(
        ImageDto::class.java, emptySet(), "image",
    )
    /**
     * The boxed javaObjectType lets a JSON null come back as null for timelineTypeId and
     * nextTransportTypeId. The Int adapter below serves timelineDisplay and orderBy in the same
     * way.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "timelineTypeId",
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "timelineDisplay",
    )
    /**
     * The parameterized List<TourActivityDto> type makes Moshi supply a list adapter that reads
     * each entry with the element type's adapter.
     */
    private val nullableListOfTourActivityDtoAdapter: JsonAdapter<List<TourActivityDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, TourActivityDto::class.java,
            ),
            emptySet(), "activities",
        )

    override fun toString(): String = "GeneratedJsonAdapter(TourTimeSlotDto)"

    /**
     * Each local stays null until its key is seen, and a repeated key overwrites the earlier
     * value. For example, {"id":5,"type":2,"time":"10:00","color":"red"} reads the three required
     * values, skips color, and returns a DTO whose other fourteen properties are null.
     */
    override fun fromJson(reader: JsonReader): TourTimeSlotDto {
        var id: Long? = null
        var type: Int? = null
        var time: String? = null
        var title: String? = null
        var transportPerActivity: Boolean? = null
        var subtitle: String? = null
        var description: String? = null
        var footer: String? = null
        var image: ImageDto? = null
        var timelineTypeId: Long? = null
        var timelineDisplay: Int? = null
        var timelineText: String? = null
        var nextTransportTypeId: Long? = null
        var transportText: String? = null
        var orderBy: Int? = null
        var showTransport: Boolean? = null
        var activities: List<TourActivityDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key with a null result fails here at once, before the rest of the
                // object is read. A required key that is absent is caught later, when the DTO is
                // built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> transportPerActivity = nullableBooleanAdapter.fromJson(reader)
                5 -> subtitle = nullableStringAdapter.fromJson(reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> footer = nullableStringAdapter.fromJson(reader)
                8 -> image = nullableImageDtoAdapter.fromJson(reader)
                9 -> timelineTypeId = nullableLongAdapter.fromJson(reader)
                10 -> timelineDisplay = nullableIntAdapter.fromJson(reader)
                11 -> timelineText = nullableStringAdapter.fromJson(reader)
                12 -> nextTransportTypeId = nullableLongAdapter.fromJson(reader)
                13 -> transportText = nullableStringAdapter.fromJson(reader)
                14 -> orderBy = nullableIntAdapter.fromJson(reader)
                15 -> showTransport = nullableBooleanAdapter.fromJson(reader)
                16 -> activities = nullableListOfTourActivityDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key is reported only here, after endObject, so an object missing time
        // is fully read before it fails. An optional key that was null and one that was absent
        // both end up as null.
        return TourTimeSlotDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            title = title,
            transportPerActivity = transportPerActivity,
            subtitle = subtitle,
            description = description,
            footer = footer,
            image = image,
            timelineTypeId = timelineTypeId,
            timelineDisplay = timelineDisplay,
            timelineText = timelineText,
            nextTransportTypeId = nextTransportTypeId,
            transportText = transportText,
            orderBy = orderBy,
            showTransport = showTransport,
            activities = activities,
        )
    }

    /**
     * A null value is refused rather than written as JSON null. A caller that must write null has
     * to use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: TourTimeSlotDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they were read in. Null optional
        // values are still passed to their adapters, and the writer's serializeNulls setting
        // decides whether those keys appear.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("transport_per_activity")
        nullableBooleanAdapter.toJson(writer, value_.transportPerActivity)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("footer")
        nullableStringAdapter.toJson(writer, value_.footer)
        writer.name("image")
        nullableImageDtoAdapter.toJson(writer, value_.image)
        writer.name("timeline_type")
        nullableLongAdapter.toJson(writer, value_.timelineTypeId)
        writer.name("timeline_display")
        nullableIntAdapter.toJson(writer, value_.timelineDisplay)
        writer.name("timeline_text")
        nullableStringAdapter.toJson(writer, value_.timelineText)
        writer.name("next_transport")
        nullableLongAdapter.toJson(writer, value_.nextTransportTypeId)
        writer.name("transport_text")
        nullableStringAdapter.toJson(writer, value_.transportText)
        writer.name("order_by")
        nullableIntAdapter.toJson(writer, value_.orderBy)
        writer.name("show_transport")
        nullableBooleanAdapter.toJson(writer, value_.showTransport)
        writer.name("activities")
        nullableListOfTourActivityDtoAdapter.toJson(writer, value_.activities)
        writer.endObject()
    }
}
