/*
 * Converts TourItemDto to and from JSON by hand. The constructor obtains one Moshi adapter per
 * field type. fromJson walks the object once, matching keys against the options table by index,
 * and builds the DTO only after endObject, so keys may come in any order. id, tour_id and
 * start_datetime must be present and non-null, while the two lists may be absent or null. toJson
 * writes the five keys in a fixed order under the same names the reader matches.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.TourPreTripItemDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TourItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TourItemDto>() {

    /**
     * Indexes here must line up with the when branches in fromJson: 0 id, 1 tour_id, 2
     * start_datetime, 3 pre_trip_items, 4 tickets; reordering this list without the branches would
     * send values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "tour_id",
        "start_datetime",
        "pre_trip_items",
        "tickets"
    )

    /**
     * Shared by both Long fields, id and tour_id.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startDatetime")

    /**
     * A parameterized List type makes Moshi supply a list adapter that reads each element as
     * TourPreTripItemDto.
     */
    private val nullableListOfTourPreTripItemDtoAdapter: JsonAdapter<List<TourPreTripItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TourPreTripItemDto::class.java),
            emptySet(),
            "preTripItems"
        )

    private val nullableListOfTourTicketDtoAdapter: JsonAdapter<List<TourTicketDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TourTicketDto::class.java),
            emptySet(),
            "tickets"
        )

    override fun toString(): String = "GeneratedJsonAdapter(TourItemDto)"

    override fun fromJson(reader: JsonReader): TourItemDto {
        // Locals start as null so that, after the loop, null means a required key never appeared,
        // or a list was absent or JSON null.
        var id: Long? = null
        var tourTemplateId: Long? = null
        var startDatetime: String? = null
        var preTripItems: List<TourPreTripItemDto>? = null
        var tickets: List<TourTicketDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the next key in options, or -1 when it is not listed;
            // e.g. a key "price" yields -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit null for a required key fails here, at that key's position,
                    // rather than as the missing-property error raised after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    tourTemplateId = longAdapter.fromJson(reader)
                    if (tourTemplateId == null) {
                        throw Util.unexpectedNull("tourTemplateId", "tour_id", reader)
                    }
                }

                2 -> {
                    startDatetime = stringAdapter.fromJson(reader)
                    if (startDatetime == null) {
                        throw Util.unexpectedNull("startDatetime", "start_datetime", reader)
                    }
                }

                // Absence and JSON null both leave the list null; a repeated key overwrites the
                // earlier value, as it does for every field.
                3 -> preTripItems = nullableListOfTourPreTripItemDtoAdapter.fromJson(reader)
                4 -> tickets = nullableListOfTourTicketDtoAdapter.fromJson(reader)

                -1 -> {
                    // The name and the value must both be consumed, or the next selectName would
                    // start partway through this entry.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()

        // Required values are checked only here, after the whole object is read; e.g.
        // {"id":1,"tour_id":2} throws a missing-property error naming startDatetime and
        // start_datetime.
        return TourItemDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            tourTemplateId = tourTemplateId ?: throw Util.missingProperty(
                "tourTemplateId",
                "tour_id",
                reader
            ),
            startDatetime = startDatetime ?: throw Util.missingProperty(
                "startDatetime",
                "start_datetime",
                reader
            ),
            preTripItems = preTripItems,
            tickets = tickets
        )
    }

    override fun toJson(writer: JsonWriter, value_: TourItemDto?) {
        // A null DTO is refused outright, so callers that need to write null must wrap this
        // adapter with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        // Keys are written under the same JSON names that options matches, so fromJson can read
        // this output back.
        writer.name("id"); longAdapter.toJson(writer, value_.id)
        writer.name("tour_id"); longAdapter.toJson(writer, value_.tourTemplateId)
        writer.name("start_datetime"); stringAdapter.toJson(writer, value_.startDatetime)
        writer.name("pre_trip_items"); nullableListOfTourPreTripItemDtoAdapter.toJson(writer, value_.preTripItems)
        writer.name("tickets"); nullableListOfTourTicketDtoAdapter.toJson(writer, value_.tickets)

        writer.endObject()
    }
}
