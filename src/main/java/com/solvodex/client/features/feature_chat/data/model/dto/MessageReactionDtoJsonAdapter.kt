/*
 * Converts MessageReactionDto to and from a one-key JSON object with Moshi: fromJson reads the
 * emoji string and skips any other keys, and toJson writes it back under the same key.
 */
package com.solvodex.client.features.feature_chat.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MessageReactionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageReactionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emoji")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      kotlin.collections.emptySet(), "emoji")

  /**
   * Capacity 40 matches the result's length: 21 prefix characters, 18 for MessageReactionDto and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString (40) {
      append("GeneratedJsonAdapter(").append("MessageReactionDto").append(')') }

  public override fun fromJson(reader: JsonReader): MessageReactionDto {
    var emoji: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> emoji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emoji", "emoji",
                        reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped, so a reaction object with extra fields
          // still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point without an emoji key throws missingProperty; an explicit null has
    // already failed with unexpectedNull inside the loop.
    return MessageReactionDto(
      emoji = emoji ?: throw Util.missingProperty("emoji", "emoji", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MessageReactionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.endObject()
  }
}
