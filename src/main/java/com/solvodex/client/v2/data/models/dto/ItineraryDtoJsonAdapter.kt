/*
 * Converts ItineraryDto to and from a JSON object with snake_case keys, using Moshi. The
 * constructor asks Moshi once for one adapter per value type. fromJson and toJson then pass each
 * property to those adapters, so properties of the same type share one adapter. fromJson matches
 * keys by their position in the options table and collects values in nullable locals. It requires
 * id, name and sequence only after the whole object has been read. toJson writes every property in
 * a fixed order under the same keys that fromJson reads.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Keeps no mutable state. Every field is an adapter set in the constructor, and each fromJson call
 * keeps the values it reads in its own locals.
 */
public class ItineraryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ItineraryDto>() {
  /**
   * selectName returns a key's position in this list, and fromJson branches on that number. The
   * order here must therefore match the numbered branches, because inserting a key shifts every
   * later index. The key "currency" fills the currencyId property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "sequence",
      "description",
      "highlights",
      "notes",
      "packing_tips",
      "cover_image",
      "route_map",
      "branchio_link",
      "cost",
      "currency",
      "cost_prefix",
      "cost_unit",
      "booking_url",
      "catalog_display_currency",
      "ontrip_display_currency",
      "days",
      "images",
      "pre_trip_items",
      "regions",
      "trip_types",
      "months",
      "custom_day_titles",
      "duration_display",
      "cta_button_text",
      "cta_button_behavior",
      "cta_tour_departure",
      "cta_tour_departure_times",
      "footer",
  )

  /**
   * This adapter serves only id. A null result from it is rejected in fromJson rather than stored.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "sequence")

  /**
   * One adapter serves every nullable string property: description, highlights, notes,
   * packing_tips, branchio_link, cost_prefix, cost_unit, booking_url, duration_display,
   * cta_button_text and footer. The last argument names only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Shared by cover_image and route_map.
   */
  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "coverImage")

  /**
   * javaObjectType requests the boxed Double, so a JSON null gives a null cost instead of failing
   * as the primitive type would.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "cost")

  /**
   * Shared by currencyId, catalogDisplayCurrency and ontripDisplayCurrency.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "currencyId")

  private val nullableListOfItineraryDayDtoAdapter: JsonAdapter<List<ItineraryDayDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ItineraryDayDto::class.java), emptySet(), "days")

  private val nullableListOfItineraryImageDtoAdapter: JsonAdapter<List<ItineraryImageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ItineraryImageDto::class.java), emptySet(), "images")

  private val nullableListOfItineraryPreTripItemDtoAdapter:
      JsonAdapter<List<ItineraryPreTripItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ItineraryPreTripItemDto::class.java), emptySet(), "preTripItems")

  /**
   * Shared by regions and trip_types. Elements are boxed Long because generic lists cannot hold
   * primitives.
   */
  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
      "regions")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "months")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "customDayTitles")

  /**
   * Shared by cta_button_behavior and cta_tour_departure.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "ctaButtonBehavior")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ctaTourDepartureTimes")

  /**
   * The capacity 34 is exactly the output length: 21 characters for "GeneratedJsonAdapter(", 12
   * for "ItineraryDto" and 1 for ')'.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ItineraryDto").append(')') }

  public override fun fromJson(reader: JsonReader): ItineraryDto {
    // Every local starts as null so that, after the loop, a null shows the key was absent or
    // explicitly null. For the three required values an explicit null has already thrown, so a
    // null left here means the key was absent.
    var id: Long? = null
    var name: String? = null
    var sequence: Int? = null
    var description: String? = null
    var highlights: String? = null
    var notes: String? = null
    var packingTips: String? = null
    var coverImage: ImageDto? = null
    var routeMap: ImageDto? = null
    var branchioLink: String? = null
    var cost: Double? = null
    var currencyId: Long? = null
    var costPrefix: String? = null
    var costUnit: String? = null
    var bookingUrl: String? = null
    var catalogDisplayCurrency: Long? = null
    var ontripDisplayCurrency: Long? = null
    var days: List<ItineraryDayDto>? = null
    var images: List<ItineraryImageDto>? = null
    var preTripItems: List<ItineraryPreTripItemDto>? = null
    var regions: List<Long>? = null
    var tripTypes: List<Long>? = null
    var months: List<Int>? = null
    var customDayTitles: Boolean? = null
    var durationDisplay: String? = null
    var ctaButtonText: String? = null
    var ctaButtonBehavior: Int? = null
    var ctaTourDeparture: Int? = null
    var ctaTourDepartureTimes: List<String>? = null
    var footer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each matching key reassigns its local. If a key appears twice, the later value wins. For
      // example, {"id":1,"id":2} yields id 2.
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null throws here at once, naming both the Kotlin
        // property and the JSON key. An absent key is caught later by missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence",
            "sequence", reader)
        // For optional properties, an explicit null and an absent key both end as null, so the
        // result cannot tell them apart.
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> highlights = nullableStringAdapter.fromJson(reader)
        5 -> notes = nullableStringAdapter.fromJson(reader)
        6 -> packingTips = nullableStringAdapter.fromJson(reader)
        7 -> coverImage = nullableImageDtoAdapter.fromJson(reader)
        8 -> routeMap = nullableImageDtoAdapter.fromJson(reader)
        9 -> branchioLink = nullableStringAdapter.fromJson(reader)
        10 -> cost = nullableDoubleAdapter.fromJson(reader)
        // The JSON key "currency" lands in currencyId. This pairs with toJson writing currencyId
        // back under "currency".
        11 -> currencyId = nullableLongAdapter.fromJson(reader)
        12 -> costPrefix = nullableStringAdapter.fromJson(reader)
        13 -> costUnit = nullableStringAdapter.fromJson(reader)
        14 -> bookingUrl = nullableStringAdapter.fromJson(reader)
        15 -> catalogDisplayCurrency = nullableLongAdapter.fromJson(reader)
        16 -> ontripDisplayCurrency = nullableLongAdapter.fromJson(reader)
        17 -> days = nullableListOfItineraryDayDtoAdapter.fromJson(reader)
        18 -> images = nullableListOfItineraryImageDtoAdapter.fromJson(reader)
        19 -> preTripItems =
            nullableListOfItineraryPreTripItemDtoAdapter.fromJson(reader)
        20 -> regions = nullableListOfLongAdapter.fromJson(reader)
        21 -> tripTypes = nullableListOfLongAdapter.fromJson(reader)
        22 -> months = nullableListOfIntAdapter.fromJson(reader)
        23 -> customDayTitles = nullableBooleanAdapter.fromJson(reader)
        24 -> durationDisplay = nullableStringAdapter.fromJson(reader)
        25 -> ctaButtonText = nullableStringAdapter.fromJson(reader)
        26 -> ctaButtonBehavior = nullableIntAdapter.fromJson(reader)
        27 -> ctaTourDeparture = nullableIntAdapter.fromJson(reader)
        28 -> ctaTourDepartureTimes = nullableListOfStringAdapter.fromJson(reader)
        29 -> footer = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so an unknown key with a complex
          // value leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    // Required checks run only after the object is closed, because a required key may follow any
    // number of other keys.
    reader.endObject()
    // missingProperty throws when a required key never appeared. For example,
    // {"name":"A","sequence":1} fails on id, even though the other fields parsed.
    return ItineraryDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader),
        description = description,
        highlights = highlights,
        notes = notes,
        packingTips = packingTips,
        coverImage = coverImage,
        routeMap = routeMap,
        branchioLink = branchioLink,
        cost = cost,
        currencyId = currencyId,
        costPrefix = costPrefix,
        costUnit = costUnit,
        bookingUrl = bookingUrl,
        catalogDisplayCurrency = catalogDisplayCurrency,
        ontripDisplayCurrency = ontripDisplayCurrency,
        days = days,
        images = images,
        preTripItems = preTripItems,
        regions = regions,
        tripTypes = tripTypes,
        months = months,
        customDayTitles = customDayTitles,
        durationDisplay = durationDisplay,
        ctaButtonText = ctaButtonText,
        ctaButtonBehavior = ctaButtonBehavior,
        ctaTourDeparture = ctaTourDeparture,
        ctaTourDepartureTimes = ctaTourDepartureTimes,
        footer = footer,
    )
  }

  /**
   * Mirrors fromJson. It writes all 30 properties under the keys listed in options, so its output
   * parses back through fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: ItineraryDto?) {
    if (value_ == null) {
      // A null ItineraryDto is rejected here; wrapping this adapter with nullSafe() lets a JSON
      // null be written instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Inside with(writer), the bare name(...) calls go to the writer, pairing each key with the
    // adapter call that follows it.
    with(writer) {
      name("id")
      // Required values are written through non-null adapters. Their properties are non-null,
      // since ItineraryDto's constructor receives them only after the null checks in fromJson.
      longAdapter.toJson(writer, value_.id)
      name("name")
      stringAdapter.toJson(writer, value_.name)
      name("sequence")
      intAdapter.toJson(writer, value_.sequence)
      name("description")
      // Null optional values go to the writer as nulls. Whether the key then appears in the output
      // depends on the writer's serializeNulls setting.
      nullableStringAdapter.toJson(writer, value_.description)
      name("highlights")
      nullableStringAdapter.toJson(writer, value_.highlights)
      name("notes")
      nullableStringAdapter.toJson(writer, value_.notes)
      name("packing_tips")
      nullableStringAdapter.toJson(writer, value_.packingTips)
      name("cover_image")
      nullableImageDtoAdapter.toJson(writer, value_.coverImage)
      name("route_map")
      nullableImageDtoAdapter.toJson(writer, value_.routeMap)
      name("branchio_link")
      nullableStringAdapter.toJson(writer, value_.branchioLink)
      name("cost")
      nullableDoubleAdapter.toJson(writer, value_.cost)
      name("currency")
      // currencyId is written under "currency", the same key fromJson maps to index 11.
      nullableLongAdapter.toJson(writer, value_.currencyId)
      name("cost_prefix")
      nullableStringAdapter.toJson(writer, value_.costPrefix)
      name("cost_unit")
      nullableStringAdapter.toJson(writer, value_.costUnit)
      name("booking_url")
      nullableStringAdapter.toJson(writer, value_.bookingUrl)
      name("catalog_display_currency")
      nullableLongAdapter.toJson(writer, value_.catalogDisplayCurrency)
      name("ontrip_display_currency")
      nullableLongAdapter.toJson(writer, value_.ontripDisplayCurrency)
      name("days")
      nullableListOfItineraryDayDtoAdapter.toJson(writer, value_.days)
      name("images")
      nullableListOfItineraryImageDtoAdapter.toJson(writer, value_.images)
      name("pre_trip_items")
      nullableListOfItineraryPreTripItemDtoAdapter.toJson(writer, value_.preTripItems)
      name("regions")
      nullableListOfLongAdapter.toJson(writer, value_.regions)
      name("trip_types")
      nullableListOfLongAdapter.toJson(writer, value_.tripTypes)
      name("months")
      nullableListOfIntAdapter.toJson(writer, value_.months)
      name("custom_day_titles")
      nullableBooleanAdapter.toJson(writer, value_.customDayTitles)
      name("duration_display")
      nullableStringAdapter.toJson(writer, value_.durationDisplay)
      name("cta_button_text")
      nullableStringAdapter.toJson(writer, value_.ctaButtonText)
      name("cta_button_behavior")
      nullableIntAdapter.toJson(writer, value_.ctaButtonBehavior)
      name("cta_tour_departure")
      nullableIntAdapter.toJson(writer, value_.ctaTourDeparture)
      name("cta_tour_departure_times")
      nullableListOfStringAdapter.toJson(writer, value_.ctaTourDepartureTimes)
      name("footer")
      nullableStringAdapter.toJson(writer, value_.footer)
    }
    // Closes the object opened by beginObject. The with block in between only writes name and
    // value pairs, so the nesting stays balanced.
    writer.endObject()
  }
}
