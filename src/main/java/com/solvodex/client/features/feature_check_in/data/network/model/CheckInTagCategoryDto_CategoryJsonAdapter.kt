/*
 * Reads and writes the nested Category object, with id as a Long and with code and name as strings
 * that share one String adapter. fromJson collects keys in any order, skips unknown ones and
 * builds the Category only after endObject. toJson writes id, code and name in that fixed order.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckInTagCategoryDto_CategoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckInTagCategoryDto.Category>() {
  /**
   * selectName returns 0, 1 or 2 for id, code and name, and these indices select the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "code")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CheckInTagCategoryDto.Category").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckInTagCategoryDto.Category {
      var id: Long? = null
      var code: String? = null
      var name: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
              // A null value for id, code or name throws here instead of being stored, so an
              // explicit null and a missing key fail with different errors.
              id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          }
          1 -> {
              code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                  reader)
          }
          2 -> {
              name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                  reader)
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Any of the three keys still unset here throws missingProperty; for example, {"id": 1,
      // "code": "A"} fails because name is missing.
      return CheckInTagCategoryDto.Category(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: CheckInTagCategoryDto.Category?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value_.id)
      writer.name("code")
      stringAdapter.toJson(writer, value_.code)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.endObject()
  }
}
