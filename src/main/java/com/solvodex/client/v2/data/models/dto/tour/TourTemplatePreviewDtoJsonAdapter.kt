/*
 * Converts tour template preview JSON objects to and from TourTemplatePreviewDto using Moshi.
 * fromJson matches each key against the options table and stores its value in a nullable local,
 * then builds the DTO once the object has ended. toJson writes the keys back in the same order.
 * Each typed adapter is fetched once from the Moshi instance in the constructor and reused for
 * every property of that type.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TourTemplatePreviewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TourTemplatePreviewDto>() {
  /**
   * Each position here is the index that selectName returns, so the branches in fromJson must stay
   * in step with this order. Inserting a key shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "description",
      "length",
      "is_bespoke",
      "display_currency",
      "cover_image",
      "location_sharing",
      "kml_file",
      "start_timezone",
      "position_track_start_delta",
      "position_track_end_delta",
      "has_departures",
  )

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by description, kml_file and start_timezone, which are all read and written as nullable
   * strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Non-null Int adapter shared by length and both position track deltas; fromJson rejects a JSON
   * null for any of them.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "lengthSeconds")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBespoke")

  /**
   * javaObjectType gives the boxed type, so a JSON null comes back as null instead of failing as
   * the primitive adapter would.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "displayCurrency")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "coverImage")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "locationSharing")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasDepartures")

  /**
   * The capacity of 44 is exactly the length of the fixed text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TourTemplatePreviewDto").append(')')
    }

  override fun fromJson(reader: JsonReader): TourTemplatePreviewDto {
    // Every property starts as null. After the loop, null means the key was absent, or, for an
    // optional property, that it was present with a JSON null.
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var lengthSeconds: Int? = null
    var isBespoke: Boolean? = null
    var displayCurrency: Long? = null
    var coverImage: ImageDto? = null
    var locationSharing: Int? = null
    var kmlFile: String? = null
    var startTimezone: String? = null
    var positionTrackStartDeltaSeconds: Int? = null
    var positionTrackEndDeltaSeconds: Int? = null
    var hasDepartures: Boolean? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned on the next name, so unknown
          // keys are ignored instead of raising an error.
          reader.skipValue()
        }
        0 -> {
          // A key that is present with a JSON null fails here with unexpectedNull. A key that is
          // absent is only caught after endObject, by missingProperty.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          lengthSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lengthSeconds",
              "length", reader)
        }
        4 -> {
          isBespoke = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBespoke",
              "is_bespoke", reader)
        }
        5 -> {
          // Optional properties accept both absence and JSON null, and leave the local null in
          // either case.
          displayCurrency = nullableLongAdapter.fromJson(reader)
        }
        6 -> {
          coverImage = nullableImageDtoAdapter.fromJson(reader)
        }
        7 -> {
          locationSharing = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          kmlFile = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          // start_timezone is read here but passed to the DTO as tourTimeZone.
          startTimezone = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          positionTrackStartDeltaSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("positionTrackStartDeltaSeconds",
              "position_track_start_delta", reader)
        }
        11 -> {
          positionTrackEndDeltaSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("positionTrackEndDeltaSeconds", "position_track_end_delta",
              reader)
        }
        12 -> {
          hasDepartures = nullableBooleanAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // The required checks run only after endObject. For
    // {"id":5,"name":"x","length":60,"is_bespoke":false,"position_track_start_delta":0}, the whole
    // object is consumed first, and then missingProperty is thrown for
    // positionTrackEndDeltaSeconds.
    return TourTemplatePreviewDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        lengthSeconds = lengthSeconds ?: throw Util.missingProperty("lengthSeconds", "length",
            reader),
        isBespoke = isBespoke ?: throw Util.missingProperty("isBespoke", "is_bespoke", reader),
        displayCurrency = displayCurrency,
        coverImage = coverImage,
        locationSharing = locationSharing,
        kmlFile = kmlFile,
        tourTimeZone = startTimezone,
        positionTrackStartDeltaSeconds = positionTrackStartDeltaSeconds ?:
            throw Util.missingProperty("positionTrackStartDeltaSeconds",
                "position_track_start_delta", reader),
        positionTrackEndDeltaSeconds = positionTrackEndDeltaSeconds ?:
            throw Util.missingProperty("positionTrackEndDeltaSeconds", "position_track_end_delta",
                reader),
        hasDepartures = hasDepartures,
    )
  }

  /**
   * Writes every key in options order. A null preview is refused outright, so callers holding
   * nullable values must wrap this adapter in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: TourTemplatePreviewDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    // A null optional property goes through its nullable adapter as a JSON null, and the writer's
    // serializeNulls setting decides whether the key appears at all.
    nullableLongAdapter.toJson(writer, value.displayCurrency)
    writer.name("cover_image")
    nullableImageDtoAdapter.toJson(writer, value.coverImage)
    writer.name("location_sharing")
    nullableIntAdapter.toJson(writer, value.locationSharing)
    writer.name("kml_file")
    nullableStringAdapter.toJson(writer, value.kmlFile)
    writer.name("start_timezone")
    // tourTimeZone is written back under start_timezone, the same key fromJson reads it from.
    nullableStringAdapter.toJson(writer, value.tourTimeZone)
    writer.name("position_track_start_delta")
    intAdapter.toJson(writer, value.positionTrackStartDeltaSeconds)
    writer.name("position_track_end_delta")
    intAdapter.toJson(writer, value.positionTrackEndDeltaSeconds)
    writer.name("has_departures")
    nullableBooleanAdapter.toJson(writer, value.hasDepartures)
    writer.endObject()
  }
}
