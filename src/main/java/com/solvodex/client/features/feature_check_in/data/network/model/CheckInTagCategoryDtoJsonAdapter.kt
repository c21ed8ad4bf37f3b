/*
 * Reads and writes CheckInTagCategoryDto as JSON through Moshi. The constructor fetches one
 * adapter per value type from the given Moshi. fromJson matches each key against options, hands
 * the value to the matching adapter, skips unknown keys and builds the DTO only after the object
 * closes. toJson writes all seven keys back under the same wire names, so its output reads back
 * through fromJson.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CheckInTagCategoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInTagCategoryDto>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the branch
   * numbers in fromJson; for example, min_tags yields 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "checkin", "boarding",
      "min_tags", "max_tags", "sequence", "tags")

  private val categoryAdapter: JsonAdapter<CheckInTagCategoryDto.Category> =
      moshi.adapter<CheckInTagCategoryDto.Category>(CheckInTagCategoryDto.Category::class.java,
      emptySet(), "category")

  /**
   * One Boolean adapter serves both checkin and boarding, and the Int adapter below serves
   * min_tags, max_tags and sequence.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "checkIn")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "minTags")

  /**
   * Types.newParameterizedType builds the List<Tag> type, so Moshi returns a list adapter that
   * reads each element as a Tag.
   */
  private val listOfTagAdapter: JsonAdapter<List<CheckInTagCategoryDto.Tag>> =
      moshi.adapter<List<CheckInTagCategoryDto.Tag>>(Types.newParameterizedType(List::class.java,
      CheckInTagCategoryDto.Tag::class.java), emptySet(), "tags")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CheckInTagCategoryDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckInTagCategoryDto {
      // Locals start as null so that, after the loop, a value that is still null means its key
      // never appeared.
      var category: CheckInTagCategoryDto.Category? = null
      var checkIn: Boolean? = null
      var boarding: Boolean? = null
      var minTags: Int? = null
      var maxTags: Int? = null
      var sequence: Int? = null
      var tags: List<CheckInTagCategoryDto.Tag>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
              // A JSON null for a known key throws at once, naming both the property and the wire
              // key; if a key repeats, the later value overwrites the earlier one.
              category = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                  "category", reader)
          }
          1 -> {
              checkIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkIn",
                  "checkin", reader)
          }
          2 -> {
              boarding = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boarding",
                  "boarding", reader)
          }
          3 -> {
              minTags = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minTags",
                  "min_tags", reader)
          }
          4 -> {
              maxTags = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxTags",
                  "max_tags", reader)
          }
          5 -> {
              sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence",
                  "sequence", reader)
          }
          6 -> {
              tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                  reader)
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue discards the whole value, including any nested object or array, so an
            // unknown key does not leave the reader out of step.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Required keys are checked in declaration order, so an object that lacks both category and
      // tags reports category first.
      return CheckInTagCategoryDto(
          category = category ?: throw Util.missingProperty("category", "category", reader),
          checkIn = checkIn ?: throw Util.missingProperty("checkIn", "checkin", reader),
          boarding = boarding ?: throw Util.missingProperty("boarding", "boarding", reader),
          minTags = minTags ?: throw Util.missingProperty("minTags", "min_tags", reader),
          maxTags = maxTags ?: throw Util.missingProperty("maxTags", "max_tags", reader),
          sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader),
          tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: CheckInTagCategoryDto?) {
      // A null DTO is rejected here rather than written as JSON null; the message points callers
      // to nullSafe for nullable values.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("category")
      categoryAdapter.toJson(writer, value_.category)
      writer.name("checkin")
      booleanAdapter.toJson(writer, value_.checkIn)
      writer.name("boarding")
      booleanAdapter.toJson(writer, value_.boarding)
      writer.name("min_tags")
      intAdapter.toJson(writer, value_.minTags)
      writer.name("max_tags")
      intAdapter.toJson(writer, value_.maxTags)
      writer.name("sequence")
      intAdapter.toJson(writer, value_.sequence)
      writer.name("tags")
      listOfTagAdapter.toJson(writer, value_.tags)
      writer.endObject()
  }
}
