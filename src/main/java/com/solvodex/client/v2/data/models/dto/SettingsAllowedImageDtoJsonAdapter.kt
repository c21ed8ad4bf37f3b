/*
 * Converts SettingsAllowedImageDto to and from a JSON object whose "fit", "width" and "height"
 * keys each hold an array. Reading makes one pass over the object: each name is matched against a
 * prebuilt option table, the value goes into a local slot, and unknown keys are skipped. The DTO
 * is built only after endObject, so a key that is absent or explicitly null raises an exception
 * rather than leaving a default. Writing always emits all three keys in a fixed order, delegating
 * to list adapters obtained once from the Moshi instance at construction.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SettingsAllowedImageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsAllowedImageDto>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * 0, 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fit", "width", "height")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "fit")

  /**
   * One adapter serves both width and height; javaObjectType asks for boxed Integer elements, as a
   * List cannot hold primitives.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "width")

  /**
   * The capacity is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 23
   * for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SettingsAllowedImageDto").append(')') }

  public override fun fromJson(reader: JsonReader): SettingsAllowedImageDto {
    var fit1: List<String>? = null
    var width1: List<Int>? = null
    var height1: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key simply overwrites the earlier value, so the last occurrence wins.
        0 -> fit1 = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fit", "fit",
            reader)
        1 -> width1 = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        2 -> height1 = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue discards its
          // value, including any nested structure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SettingsAllowedImageDto(
      fit = fit1 ?: throw Util.missingProperty("fit", "fit", reader),
      width = width1 ?: throw Util.missingProperty("width", "width", reader),
      height = height1 ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SettingsAllowedImageDto?) {
    // Null is rejected here instead of writing a JSON null; nullSafe() wraps the adapter when null
    // must be allowed.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fit")
    listOfStringAdapter.toJson(writer, value_.fit)
    writer.name("width")
    listOfIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    listOfIntAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
