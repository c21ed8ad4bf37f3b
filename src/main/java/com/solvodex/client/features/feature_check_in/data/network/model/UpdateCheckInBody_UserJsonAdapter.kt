/*
 * Converts UpdateCheckInBody.User to and from a JSON object with the keys status, email, phone,
 * checkin_notes and tags. When reading, each key is matched by position in the options table and
 * its value goes to one of three child adapters that Moshi supplies at construction. The User is
 * built only after the object closes. When writing, all five keys are emitted in a fixed order
 * through the same adapters. The status and email values must be present and non-null, while the
 * other three may be absent or null.
 */
package com.solvodex.client.features.feature_check_in.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateCheckInBody_UserJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateCheckInBody.User>() {
  /**
   * The order of these names fixes the indices 0 to 4 that selectName returns in fromJson, so
   * reordering this list requires reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "email", "phone",
      "checkin_notes", "tags")

  /**
   * The "status" argument only labels the adapter, and the same instance also reads and writes
   * email.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "phone")

  /**
   * This builds the runtime type Map<String, List<Long>>, using boxed Long because list elements
   * cannot be primitives.
   */
  private val nullableMapOfStringListOfLongAdapter: JsonAdapter<Map<String, List<Long>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Long::class.javaObjectType)), emptySet(), "tags")

  override fun toString(): String {
    val sb: StringBuilder = StringBuilder(44)
    sb.append("GeneratedJsonAdapter(UpdateCheckInBody.User)")
    return sb.toString()
  }

  override
  fun fromJson(reader: JsonReader): UpdateCheckInBody.User {
    var status: String? = null
    var email: String? = null
    var phone: String? = null
    var checkInNotes: String? = null
    var tags: Map<String, List<Long>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is not in options yields -1, so input such as {"id":5} is skipped rather than
      // failing.
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader)
          // An explicit JSON null throws here, while an absent key is only caught when the User is
          // constructed below.
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }

        1 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw Util.unexpectedNull("email", "email", reader)
          }
        }

        2 -> {
          // Both a null value and an absent key leave phone null, and if the key repeats, the last
          // value wins.
          phone = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          checkInNotes = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          tags = nullableMapOfStringListOfLongAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateCheckInBody.User(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        phone = phone,
        checkInNotes = checkInNotes,
        tags = tags,
    )
  }

  override
  fun toJson(writer: JsonWriter, value_: UpdateCheckInBody.User?) {
    // Callers that need to write a null User must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)

    writer.name("email")
    stringAdapter.toJson(writer, value_.email)

    // Whether a null field's name and value appear in the output depends on the writer's
    // serializeNulls setting.
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)

    writer.name("checkin_notes")
    nullableStringAdapter.toJson(writer, value_.checkInNotes)

    writer.name("tags")
    nullableMapOfStringListOfLongAdapter.toJson(writer, value_.tags)

    writer.endObject()
  }
}
