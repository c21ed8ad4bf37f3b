/*
 * Converts a TourTemplatePackageDto to and from a JSON object with Moshi. The constructor builds
 * one delegate adapter per property from the given Moshi, and both directions reuse them. fromJson
 * reads keys in any order, matching them against the options table, and skips keys it does not
 * know. "id" and "tour" are required and raise an error when null or absent, while the seven list
 * properties may be null or missing. toJson writes all nine keys in one fixed order.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.ActivityDto
import com.solvodex.client.v2.data.models.dto.CountryDto
import com.solvodex.client.v2.data.models.dto.CurrencyDto
import com.solvodex.client.v2.data.models.dto.PreTripItemDto
import com.solvodex.client.v2.data.models.dto.PreTripItemTypeDto
import com.solvodex.client.v2.data.models.dto.TimelineTypeDto
import com.solvodex.client.v2.data.models.dto.TransportTypeDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TourTemplatePackageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TourTemplatePackageDto>() {
    /**
     * The position of each name here is the index that selectName returns, and the when in
     * fromJson branches on that index, so reordering this list without renumbering the branches
     * would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "activity", "country", "timeline_type", "transport_type",
        "currency", "pre_trip_item_type", "pre_trip_item", "tour",
    )

    /**
     * The last argument is only the property name used in Moshi error messages. A JSON null read
     * through this adapter is turned into an error by fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Each list adapter is requested for a parameterized List<T> type, so Moshi resolves the
     * element adapter for T. The result is typed nullable because these properties accept JSON
     * null.
     */
    private val nullableListOfActivityDtoAdapter: JsonAdapter<List<ActivityDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActivityDto::class.java),
        emptySet(), "activity",
    )

    private val nullableListOfCountryDtoAdapter: JsonAdapter<List<CountryDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CountryDto::class.java),
        emptySet(), "country",
    )

    private val nullableListOfTimelineTypeDtoAdapter: JsonAdapter<List<TimelineTypeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TimelineTypeDto::class.java),
            emptySet(), "timelineType",
        )

    private val nullableListOfTransportTypeDtoAdapter: JsonAdapter<List<TransportTypeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TransportTypeDto::class.java),
            emptySet(), "transportType",
        )

    private val nullableListOfCurrencyDtoAdapter: JsonAdapter<List<CurrencyDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CurrencyDto::class.java),
        emptySet(), "currency",
    )

    private val nullableListOfPreTripItemTypeDtoAdapter: JsonAdapter<List<PreTripItemTypeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PreTripItemTypeDto::class.java),
            emptySet(), "preTripItemType",
        )

    private val nullableListOfPreTripItemDtoAdapter: JsonAdapter<List<PreTripItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PreTripItemDto::class.java),
            emptySet(), "preTripItem",
        )

    /**
     * Declared non-null, but fromJson still checks its result, because a JSON null can come back
     * as null at runtime.
     */
    private val tourTemplateDtoAdapter: JsonAdapter<TourTemplateDto> =
        moshi.adapter(TourTemplateDto::class.java, emptySet(), "tour")

    /**
     * A fixed label that names the target type, used when the adapter is printed.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("TourTemplatePackageDto").append(")")
    }

    override fun fromJson(reader: JsonReader): TourTemplatePackageDto {
        reader.beginObject()
        // Every local starts as null, so after the loop a null "id" or "tour" means the key never
        // appeared.
        var id: Long? = null
        var activity: List<ActivityDto>? = null
        var country: List<CountryDto>? = null
        var timelineType: List<TimelineTypeDto>? = null
        var transportType: List<TransportTypeDto>? = null
        var currency: List<CurrencyDto>? = null
        var preTripItemType: List<PreTripItemTypeDto>? = null
        var preTripItem: List<PreTripItemDto>? = null
        var tour: TourTemplateDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the name is not in options. selectName has not consumed it,
                    // so both the name and its value are skipped to keep the reader aligned on the
                    // next key. For example, {"id":5,"extra":[1]} skips "extra" and its array.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present but null "id" fails here with unexpectedNull at the reader's current
                // path. If a key repeats, the last value read wins, and the same holds for every
                // branch.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                // The list properties keep JSON null as null with no error, the same as when the
                // key is absent.
                1 -> activity = nullableListOfActivityDtoAdapter.fromJson(reader)
                2 -> country = nullableListOfCountryDtoAdapter.fromJson(reader)
                3 -> timelineType = nullableListOfTimelineTypeDtoAdapter.fromJson(reader)
                4 -> transportType = nullableListOfTransportTypeDtoAdapter.fromJson(reader)
                5 -> currency = nullableListOfCurrencyDtoAdapter.fromJson(reader)
                6 -> preTripItemType = nullableListOfPreTripItemTypeDtoAdapter.fromJson(reader)
                7 -> preTripItem = nullableListOfPreTripItemDtoAdapter.fromJson(reader)
                8 -> tour = tourTemplateDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tour", "tour", reader)
            }
        }
        // The object is closed before the required checks, so a missing key is reported only after
        // the whole object has been consumed.
        reader.endObject()

        // For {"tour":{...}} with no "id", this throws missingProperty for "id". A missing list
        // key simply stays null.
        return TourTemplatePackageDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            activity = activity,
            country = country,
            timelineType = timelineType,
            transportType = transportType,
            currency = currency,
            preTripItemType = preTripItemType,
            preTripItem = preTripItem,
            tour = tour ?: throw Util.missingProperty("tour", "tour", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TourTemplatePackageDto?) {
        if (value_ == null) {
            // A null value cannot be written as an object here. Callers who need null output must
            // wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and the nested adapter decides how
        // that null is emitted.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("activity")
        nullableListOfActivityDtoAdapter.toJson(writer, value_.activity)
        writer.name("country")
        nullableListOfCountryDtoAdapter.toJson(writer, value_.country)
        writer.name("timeline_type")
        nullableListOfTimelineTypeDtoAdapter.toJson(writer, value_.timelineType)
        writer.name("transport_type")
        nullableListOfTransportTypeDtoAdapter.toJson(writer, value_.transportType)
        writer.name("currency")
        nullableListOfCurrencyDtoAdapter.toJson(writer, value_.currency)
        writer.name("pre_trip_item_type")
        nullableListOfPreTripItemTypeDtoAdapter.toJson(writer, value_.preTripItemType)
        writer.name("pre_trip_item")
        nullableListOfPreTripItemDtoAdapter.toJson(writer, value_.preTripItem)
        writer.name("tour")
        tourTemplateDtoAdapter.toJson(writer, value_.tour)
        writer.endObject()
    }
}
