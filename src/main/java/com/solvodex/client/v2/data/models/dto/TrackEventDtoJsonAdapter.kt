/*
 * Converts TrackEventDto to and from a JSON object with Moshi, requiring event and screen and
 * letting the other seven keys be absent or null. fromJson collects each matched value into a
 * local and builds the DTO after the object closes. toJson writes all nine keys in a fixed order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackEventDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrackEventDto>() {
    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson rely
     * on that order. The keys tour, itinerary_group, trip_flow and user_trip_flow fill tourId,
     * itineraryGroupId, tripFlowId and userTripFlowId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event", "screen", "previous_screen", "ts",
        "tour", "itinerary_group", "trip_flow", "user_trip_flow", "url",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "event",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "screen",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "previousScreen",
    )
    /**
     * This one boxed Long adapter serves all four optional id properties. The nullable String
     * adapter above serves previousScreen, ts and url.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "tourId",
    )

    override fun toString(): String = "GeneratedJsonAdapter(TrackEventDto)"

    /**
     * For example, {"screen":"home","event":3,"ts":null} gives event 3, screen home and every
     * optional property null. If a key is repeated, its last value wins.
     */
    override fun fromJson(reader: JsonReader): TrackEventDto {
        var event: Long? = null
        var screen: String? = null
        var previousScreen: String? = null
        var ts: String? = null
        var tourId: Long? = null
        var itineraryGroupId: Long? = null
        var tripFlowId: Long? = null
        var userTripFlowId: Long? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result for a required key throws here at once. A missing required key is
                // detected only after endObject, when the DTO is built.
                0 -> event = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                1 -> screen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen", "screen", reader)
                2 -> previousScreen = nullableStringAdapter.fromJson(reader)
                3 -> ts = nullableStringAdapter.fromJson(reader)
                4 -> tourId = nullableLongAdapter.fromJson(reader)
                5 -> itineraryGroupId = nullableLongAdapter.fromJson(reader)
                6 -> tripFlowId = nullableLongAdapter.fromJson(reader)
                7 -> userTripFlowId = nullableLongAdapter.fromJson(reader)
                8 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackEventDto(
            event = event ?: throw Util.missingProperty("event", "event", reader),
            screen = screen ?: throw Util.missingProperty("screen", "screen", reader),
            previousScreen = previousScreen,
            ts = ts,
            tourId = tourId,
            itineraryGroupId = itineraryGroupId,
            tripFlowId = tripFlowId,
            userTripFlowId = userTripFlowId,
            url = url,
        )
    }

    /**
     * A null value throws instead of being written as JSON null, and wrapping the adapter with
     * nullSafe allows it.
     */
    override fun toJson(writer: JsonWriter, value_: TrackEventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values are still passed to their adapters, and the writer's serializeNulls
        // setting decides whether those keys appear in the output.
        writer.beginObject()
        writer.name("event")
        longAdapter.toJson(writer, value_.event)
        writer.name("screen")
        stringAdapter.toJson(writer, value_.screen)
        writer.name("previous_screen")
        nullableStringAdapter.toJson(writer, value_.previousScreen)
        writer.name("ts")
        nullableStringAdapter.toJson(writer, value_.ts)
        writer.name("tour")
        nullableLongAdapter.toJson(writer, value_.tourId)
        writer.name("itinerary_group")
        nullableLongAdapter.toJson(writer, value_.itineraryGroupId)
        writer.name("trip_flow")
        nullableLongAdapter.toJson(writer, value_.tripFlowId)
        writer.name("user_trip_flow")
        nullableLongAdapter.toJson(writer, value_.userTripFlowId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
