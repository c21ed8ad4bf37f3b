/*
 * Converts PermissionsDto to and from JSON. The constructor resolves one adapter for each field
 * shape from the given Moshi. fromJson walks the object's keys and dispatches each one by its
 * index in options. It then builds the DTO and fails if either flag was never seen. toJson writes
 * all four keys in the declared order and passes each value to its matching adapter.
 */
package com.solvodex.client.v2.data.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PermissionsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PermissionsDto>() {
  /**
   * selectName returns these positions, so branches 0 to 3 in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_groups_enabled",
      "full_access", "scoped_all_tags", "perms")

  /**
   * One Boolean adapter serves both access_groups_enabled and full_access.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "accessGroupsEnabled")

  /**
   * The inner map values use the boxed Boolean type because a Java generic type argument cannot be
   * primitive.
   */
  private val nullableMapOfStringNullableMapOfStringNullableBooleanAdapter: JsonAdapter<Map<String,
      Map<String, Boolean>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType)), emptySet(), "scopedAllTags")

  /**
   * Decodes shapes such as {"x": {"y": [1, 2]}}: keyed twice by string, with lists of Integer at
   * the leaves.
   */
  private val nullableMapOfStringNullableMapOfStringNullableListOfIntAdapter: JsonAdapter<Map<String,
      Map<String, List<Int>>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Integer::class.java))), emptySet(), "perms")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PermissionsDto").append(')') }

  override fun fromJson(reader: JsonReader): PermissionsDto {
    var accessGroupsEnabled: Boolean? = null
    var fullAccess: Boolean? = null
    var scopedAllTags: Map<String, Map<String, Boolean>>? = null
    var perms: Map<String, Map<String, List<Int>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A value that reads as null fails with unexpectedNull and does not leave the flag unset.
        0 -> accessGroupsEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessGroupsEnabled", "access_groups_enabled", reader)
        1 -> fullAccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullAccess",
            "full_access", reader)
        2 -> scopedAllTags = nullableMapOfStringNullableMapOfStringNullableBooleanAdapter.fromJson(reader)
        3 -> perms = nullableMapOfStringNullableMapOfStringNullableListOfIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing flag throws missingProperty, and maps that are absent or null stay null. For
    // example, {"access_groups_enabled": false, "full_access": true} yields both maps null.
    return PermissionsDto(
        accessGroupsEnabled = accessGroupsEnabled ?:
            throw Util.missingProperty("accessGroupsEnabled", "access_groups_enabled", reader),
        fullAccess = fullAccess ?: throw Util.missingProperty("fullAccess", "full_access", reader),
        scopedAllTags = scopedAllTags,
        perms = perms
    )
  }

  /**
   * A null value throws here and is not written as JSON null; wrap with nullSafe() when null must
   * be written.
   */
  override fun toJson(writer: JsonWriter, value_: PermissionsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_groups_enabled")
    booleanAdapter.toJson(writer, value_.accessGroupsEnabled)
    writer.name("full_access")
    booleanAdapter.toJson(writer, value_.fullAccess)
    writer.name("scoped_all_tags")
    nullableMapOfStringNullableMapOfStringNullableBooleanAdapter.toJson(writer, value_.scopedAllTags)
    writer.name("perms")
    nullableMapOfStringNullableMapOfStringNullableListOfIntAdapter.toJson(writer, value_.perms)
    writer.endObject()
  }
}
