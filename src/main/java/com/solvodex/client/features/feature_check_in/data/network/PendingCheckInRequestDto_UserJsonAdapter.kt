/*
 * Moshi adapter that reads and writes a check-in user's JSON object, mapping snake_case keys onto
 * the Kotlin properties of PendingCheckInRequestDto.User. fromJson collects each recognised key
 * into a local variable, skips unknown keys, then builds the User only after the closing brace, so
 * key order in the input does not matter. toJson writes all six keys in a fixed order. The three
 * delegate adapters are resolved once from the Moshi instance at construction and reused for every
 * call.
 */
package com.solvodex.client.features.feature_check_in.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "DEPRECATION")
class PendingCheckInRequestDto_UserJsonAdapter(moshi: Moshi) : JsonAdapter<PendingCheckInRequestDto.User>() {
  /**
   * selectName returns the position of the key in this list, so the order here must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("local_status", "remote_status", "email", "phone",
      "checkin_notes", "tags")

  /**
   * One adapter serves local_status, remote_status and email; the last argument only labels the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localStatus")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "phone")

  /**
   * Element type is boxed Long, so JSON nulls inside the lists can be read without failing.
   */
  private val nullableMapOfStringListOfLongAdapter:
      JsonAdapter<Map<String, List<Long?>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(List::class.java,
      Long::class.javaObjectType)), emptySet(), "tags")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PendingCheckInRequestDto.User").append(')') }

  /**
   * A required key that is present with a JSON null fails at once via unexpectedNull, while a
   * required key that is absent fails only after the object ends via missingProperty; phone, notes
   * and tags stay null in both cases.
   */
  override fun fromJson(reader: JsonReader): PendingCheckInRequestDto.User {
    var localStatus: String? = null
    var remoteStatus: String? = null
    var email: String? = null
    var phone: String? = null
    var checkInNotes: String? = null
    var tags: Map<String, List<Long?>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localStatus",
            "local_status", reader)
        1 -> remoteStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteStatus",
            "remote_status", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        3 -> phone = nullableStringAdapter.fromJson(reader)
        4 -> checkInNotes = nullableStringAdapter.fromJson(reader)
        5 -> tags = nullableMapOfStringListOfLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next hasNext and selectName would
          // read the wrong token.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Null list elements are dropped from each tags entry, e.g. {"a":[1,null,2]} becomes
    // {"a":[1,2]}; a missing or null tags map stays null.
    return PendingCheckInRequestDto.User(
        localStatus = localStatus ?: throw Util.missingProperty("localStatus", "local_status",
            reader),
        remoteStatus = remoteStatus ?: throw Util.missingProperty("remoteStatus", "remote_status",
            reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        phone = phone,
        checkInNotes = checkInNotes,
        tags = tags?.mapValues { (_, ids) -> ids.filterNotNull() }
    )
  }

  /**
   * Whether a null phone, notes or tags is written as null or left out depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: PendingCheckInRequestDto.User?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("local_status")
    stringAdapter.toJson(writer, value.localStatus)
    writer.name("remote_status")
    stringAdapter.toJson(writer, value.remoteStatus)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("checkin_notes")
    nullableStringAdapter.toJson(writer, value.checkInNotes)
    writer.name("tags")
    nullableMapOfStringListOfLongAdapter.toJson(writer, value.tags)
    writer.endObject()
  }
}
