/*
 * Converts TourDayDto to and from a JSON object through Moshi, mapping snake_case keys such as
 * day_span and kml_file onto the Kotlin properties. The constructor asks Moshi for one delegate
 * adapter per value type, and fromJson and toJson send each field through those delegates. Reading
 * matches keys by index against the options table, so that table and the when branches must stay
 * aligned. Only id, day_span and sequence are required; every other key may be absent or null.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TourDayDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TourDayDto>() {
  /**
   * The order of keys here fixes the indexes that selectName returns: id is 0 and timeslots is 10.
   * Inserting a key means renumbering every branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "day_span", "sequence",
      "title", "subtitle", "description", "footer", "image", "type", "kml_file", "timeslots")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      kotlin.collections.emptySet(), "id")

  /**
   * This delegate is shared by daySpan and sequence, and both are required ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      kotlin.collections.emptySet(), "daySpan")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "title")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      kotlin.collections.emptySet(), "image")

  /**
   * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which accepts a JSON null
   * for type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      kotlin.collections.emptySet(), "type")

  /**
   * Types.newParameterizedType builds the List<TourTimeSlotDto> type, so Moshi decodes each
   * element with the TourTimeSlotDto adapter.
   */
  private val nullableListOfTourTimeSlotDtoAdapter: JsonAdapter<List<TourTimeSlotDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TourTimeSlotDto::class.java),
      kotlin.collections.emptySet(), "timeslots")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TourDayDto").append(')')
      }

  override fun fromJson(reader: JsonReader): TourDayDto {
    // Every local starts as null, so that after the loop a key that never appeared can be told
    // apart from one that was read.
    var id: Long? = null
    var daySpan: Int? = null
    var sequence: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var footer: String? = null
    var image: ImageDto? = null
    var type: Int? = null
    var kmlFile: String? = null
    var timeslots: List<TourTimeSlotDto>? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
             // An id that is present but null fails here with unexpectedNull. A missing id fails
             // only after the loop, with missingProperty.
             id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
             daySpan = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daySpan",
                 "day_span", reader)
        }
        2 -> {
             sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence",
                 "sequence", reader)
        }
        3 -> {
             title = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
             subtitle = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
             description = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
             footer = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
             image = nullableImageDtoAdapter.fromJson(reader)
        }
        8 -> {
             type = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
             kmlFile = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
             timeslots = nullableListOfTourTimeSlotDtoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject. For example, {"id":1,"day_span":2} reads
    // fine, then throws missingProperty for sequence.
    return TourDayDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        daySpan = daySpan ?: throw Util.missingProperty("daySpan", "day_span", reader),
        sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader),
        title = title,
        subtitle = subtitle,
        description = description,
        footer = footer,
        image = image,
        type = type,
        kmlFile = kmlFile,
        timeslots = timeslots,
    )
  }

  /**
   * Writes all eleven keys in a fixed order. A null optional field comes out as a JSON null only
   * when the writer serializes nulls; otherwise Moshi drops both the name and the value.
   */
  override fun toJson(writer: JsonWriter, value_: TourDayDto?) {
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
    nullableImageDtoAdapter.toJson(writer, value_.image)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value_.type)
    writer.name("kml_file")
    nullableStringAdapter.toJson(writer, value_.kmlFile)
    writer.name("timeslots")
    nullableListOfTourTimeSlotDtoAdapter.toJson(writer, value_.timeslots)
    writer.endObject()
  }
}
