/*
 * Moshi adapter for the data block of the check-in state response. fromJson reads four required
 * keys (id, name, departure, users) in any order into nullable locals, skips unknown keys, and
 * only builds the Data after the object closes. The users list is read through a list adapter that
 * Moshi builds around the CheckInUserDto adapter. toJson writes the four keys in a fixed order and
 * rejects a null value.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "DEPRECATION")
class CheckInStateDto_DataJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInStateDto.Data>() {
  /**
   * Order must match the when branches: 0 id, 1 name, 2 departure, 3 users.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "departure", "users")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Shared by name and departure; the label argument does not restrict which fields use it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Each element is parsed by whatever adapter Moshi holds for CheckInUserDto, so an error in any
   * one user fails the whole block.
   */
  private val listOfCheckInUserDtoAdapter: JsonAdapter<List<CheckInUserDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CheckInUserDto::class.java),
      emptySet(), "users")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CheckInStateDto.Data").append(')') }

  /**
   * Every field is required: a key present with JSON null throws unexpectedNull during the loop,
   * and a key never seen throws missingProperty after endObject. A duplicate key overwrites the
   * earlier value.
   */
  override fun fromJson(reader: JsonReader): CheckInStateDto.Data {
    var id: Long? = null
    var name: String? = null
    var departure: String? = null
    var users: List<CheckInUserDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> departure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departure",
            "departure", reader)
        // An empty array is accepted and gives an empty list; only null is rejected.
        3 -> users = listOfCheckInUserDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("users", "users", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their nested values are discarded whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty checks run in field order, so with several keys absent the error names
    // id first.
    return CheckInStateDto.Data(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
        users = users ?: throw Util.missingProperty("users", "users", reader)
    )
  }

  /**
   * A null value throws here; callers that need nulls must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CheckInStateDto.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are always written in this order, whatever order they had when read.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("departure")
    stringAdapter.toJson(writer, value.departure)
    writer.name("users")
    listOfCheckInUserDtoAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
