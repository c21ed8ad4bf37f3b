/*
 * Converts TimelineTypeDto to and from JSON, using one delegate adapter per distinct field type
 * from the given Moshi. fromJson collects fields into nullable locals in any key order and throws
 * at once when a required key carries null. After endObject, it throws again if any required key
 * never appeared. toJson rejects a null value and writes all six keys in constructor order.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimelineTypeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimelineTypeDto>() {
  /**
   * Indices here must line up with the when branches below, so 3, 4 and 5 are the three show
   * flags.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon",
      "show_time", "show_label", "show_icon")

  /**
   * Primitive long and boolean types are requested for the fields that are non-null in
   * TimelineTypeDto, while name and icon use nullable adapters.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter(ImageDto::class.java,
      emptySet(), "icon")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showTime")

  override fun toString(): String = "GeneratedJsonAdapter(${"TimelineTypeDto"})"

  override fun fromJson(reader: JsonReader): TimelineTypeDto {
    // Required fields are still held as nullable locals, so a key not yet seen can be told apart
    // from a real value.
    var id: Long? = null
    var name: String? = null
    var icon: ImageDto? = null
    var showTime: Boolean? = null
    var showLabel: Boolean? = null
    var showIcon: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          // The error names both the Kotlin property and the JSON key, for example showTime and
          // show_time.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> icon = nullableImageDtoAdapter.fromJson(reader)
        3 -> {
          showTime = booleanAdapter.fromJson(reader)
          if (showTime == null) {
            throw Util.unexpectedNull("showTime", "show_time", reader)
          }
        }
        4 -> {
          showLabel = booleanAdapter.fromJson(reader)
          if (showLabel == null) {
            throw Util.unexpectedNull("showLabel", "show_label", reader)
          }
        }
        5 -> {
          showIcon = booleanAdapter.fromJson(reader)
          if (showIcon == null) {
            throw Util.unexpectedNull("showIcon", "show_icon", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the input {"id":3,"show_time":true,"show_label":false} leaves showIcon null
    // after the loop, so missingProperty("showIcon","show_icon") is thrown here.
    return TimelineTypeDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        icon = icon,
        showTime = showTime ?: throw Util.missingProperty("showTime", "show_time", reader),
        showLabel = showLabel ?: throw Util.missingProperty("showLabel", "show_label", reader),
        showIcon = showIcon ?: throw Util.missingProperty("showIcon", "show_icon", reader)
    )
  }

  /**
   * The show flags are always written, because the DTO guarantees that they are non-null.
   */
  override fun toJson(writer: JsonWriter, value_: TimelineTypeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    nullableImageDtoAdapter.toJson(writer, value_.icon)
    writer.name("show_time")
    booleanAdapter.toJson(writer, value_.showTime)
    writer.name("show_label")
    booleanAdapter.toJson(writer, value_.showLabel)
    writer.name("show_icon")
    booleanAdapter.toJson(writer, value_.showIcon)
    writer.endObject()
  }
}
