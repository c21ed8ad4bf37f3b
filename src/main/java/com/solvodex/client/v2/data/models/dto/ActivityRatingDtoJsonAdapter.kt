/*
 * Converts ActivityRatingDto to and from a JSON object with snake_case keys. fromJson walks the
 * object's keys in whatever order they arrive, matches each against the options table by index,
 * and keeps each value in a local nullable variable. Only after the whole object is read does it
 * build the DTO, throwing when a required field was absent. toJson writes all fourteen keys in one
 * fixed order. The typed adapters are fetched once from the Moshi instance at construction and
 * shared by both directions, several of them across more than one field.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActivityRatingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityRatingDto>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers 0 to 13 in fromJson; reordering the names would route values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "include_in_aggregate",
      "pcts_instead_of_counts", "review_count_1_star", "review_count_2_star", "review_count_3_star",
      "review_count_4_star", "review_count_5_star", "review_count", "review_source_name",
      "review_source_url", "star_rating", "date_last_updated", "entry_type")

  /**
   * One Long adapter serves the id and all six count fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "activityRatingId")

  /**
   * Shared by include_in_aggregate and pcts_instead_of_counts.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "includeInAggregate")

  /**
   * Shared by review_source_name, review_source_url and date_last_updated, all of which accept
   * JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "reviewSourceName")

  /**
   * javaObjectType asks for the boxed Double adapter so a JSON null can be read; Kotlin's
   * Double::class.java is the primitive double.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "starRating")

  /**
   * Same String class as nullableStringAdapter, but typed non-null so fromJson treats a null
   * entry_type as an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entryType")

  /**
   * Capacity 39 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 17 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ActivityRatingDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivityRatingDto {
    // Null here means the key has not been seen yet; if a key appears twice, the later value
    // overwrites the earlier one.
    var activityRatingId: Long? = null
    var includeInAggregate: Boolean? = null
    var pctsInsteadOfCounts: Boolean? = null
    var reviewCount1Star: Long? = null
    var reviewCount2Star: Long? = null
    var reviewCount3Star: Long? = null
    var reviewCount4Star: Long? = null
    var reviewCount5Star: Long? = null
    var reviewCount: Long? = null
    var reviewSourceName: String? = null
    var reviewSourceUrl: String? = null
    var starRating: Double? = null
    var dateLastUpdated: String? = null
    var entryType: String? = null
    // The reader must be positioned at the start of an object, or beginObject throws.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key given as explicit JSON null fails here with unexpectedNull, while a key
        // that never appears fails later with missingProperty.
        0 -> activityRatingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "activityRatingId", "id", reader)

        1 -> includeInAggregate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "includeInAggregate", "include_in_aggregate", reader)

        2 -> pctsInsteadOfCounts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "pctsInsteadOfCounts", "pcts_instead_of_counts", reader)

        3 -> reviewCount1Star = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "reviewCount1Star", "review_count_1_star", reader)

        4 -> reviewCount2Star = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "reviewCount2Star", "review_count_2_star", reader)

        5 -> reviewCount3Star = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "reviewCount3Star", "review_count_3_star", reader)

        6 -> reviewCount4Star = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "reviewCount4Star", "review_count_4_star", reader)

        7 -> reviewCount5Star = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "reviewCount5Star", "review_count_5_star", reader)

        8 -> reviewCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "reviewCount", "review_count", reader)

        // For the optional fields, an explicit null and a missing key both leave the variable
        // null.
        9 -> reviewSourceName = nullableStringAdapter.fromJson(reader)

        10 -> reviewSourceUrl = nullableStringAdapter.fromJson(reader)

        11 -> starRating = nullableDoubleAdapter.fromJson(reader)

        12 -> dateLastUpdated = nullableStringAdapter.fromJson(reader)

        13 -> entryType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryType",
            "entry_type", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a key it fails to match, so both the name and its value
          // are skipped; unknown keys are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // Missing-field checks run only after endObject, so every key in the object has been read
    // before any error is raised.
    reader.endObject()
    // For example, JSON carrying every key except review_count throws missingProperty naming
    // reviewCount and review_count; the four optional fields pass through as read.
    return ActivityRatingDto(
      activityRatingId = activityRatingId ?: throw Util.missingProperty("activityRatingId", "id",
          reader),
      includeInAggregate = includeInAggregate ?: throw
          Util.missingProperty("includeInAggregate", "include_in_aggregate", reader),
      pctsInsteadOfCounts = pctsInsteadOfCounts ?: throw
          Util.missingProperty("pctsInsteadOfCounts", "pcts_instead_of_counts", reader),
      reviewCount1Star = reviewCount1Star ?: throw
          Util.missingProperty("reviewCount1Star", "review_count_1_star", reader),
      reviewCount2Star = reviewCount2Star ?: throw
          Util.missingProperty("reviewCount2Star", "review_count_2_star", reader),
      reviewCount3Star = reviewCount3Star ?: throw
          Util.missingProperty("reviewCount3Star", "review_count_3_star", reader),
      reviewCount4Star = reviewCount4Star ?: throw
          Util.missingProperty("reviewCount4Star", "review_count_4_star", reader),
      reviewCount5Star = reviewCount5Star ?: throw
          Util.missingProperty("reviewCount5Star", "review_count_5_star", reader),
      reviewCount = reviewCount ?: throw Util.missingProperty("reviewCount", "review_count",
          reader),
      reviewSourceName = reviewSourceName,
      reviewSourceUrl = reviewSourceUrl,
      starRating = starRating,
      dateLastUpdated = dateLastUpdated,
      entryType = entryType ?: throw Util.missingProperty("entryType", "entry_type", reader)
    )
  }

  /**
   * This adapter does not accept a null DTO; callers needing that must use the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ActivityRatingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order regardless of the order they were read in.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.activityRatingId)
    writer.name("include_in_aggregate")
    booleanAdapter.toJson(writer, value_.includeInAggregate)
    writer.name("pcts_instead_of_counts")
    booleanAdapter.toJson(writer, value_.pctsInsteadOfCounts)
    writer.name("review_count_1_star")
    longAdapter.toJson(writer, value_.reviewCount1Star)
    writer.name("review_count_2_star")
    longAdapter.toJson(writer, value_.reviewCount2Star)
    writer.name("review_count_3_star")
    longAdapter.toJson(writer, value_.reviewCount3Star)
    writer.name("review_count_4_star")
    longAdapter.toJson(writer, value_.reviewCount4Star)
    writer.name("review_count_5_star")
    longAdapter.toJson(writer, value_.reviewCount5Star)
    writer.name("review_count")
    longAdapter.toJson(writer, value_.reviewCount)
    writer.name("review_source_name")
    // Null optional values go through the nullable adapters; whether the key then appears depends
    // on the writer's null-serialization setting.
    nullableStringAdapter.toJson(writer, value_.reviewSourceName)
    writer.name("review_source_url")
    nullableStringAdapter.toJson(writer, value_.reviewSourceUrl)
    writer.name("star_rating")
    nullableDoubleAdapter.toJson(writer, value_.starRating)
    writer.name("date_last_updated")
    nullableStringAdapter.toJson(writer, value_.dateLastUpdated)
    writer.name("entry_type")
    // entryType is non-null on the DTO, so the non-null adapter is used here.
    stringAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }
}
