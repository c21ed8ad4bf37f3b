/*
 * Converts TourTicketDto to and from a JSON object whose keys are snake_case. fromJson reads keys
 * in any order by matching them against a fixed name table, rejects explicit nulls for every field
 * except redeemed_at, and then fails if any required key never appeared. toJson writes all nine
 * keys in one fixed order. The Long, Int and String sub-adapters are fetched once from the shared
 * Moshi instance, and several fields reuse each of them.
 */
package com.solvodex.client.v2.data.models.dto.tour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TourTicketDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TourTicketDto>() {
  /**
   * The position of each name is the index that selectName returns, so the order here must match
   * the when branches in fromJson: for example, "unit" is index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "ticket_id", "format", "value", "label", "unit", "created_ts", "redeemed_at", "sequence")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ticketId")

  /**
   * This one adapter serves format, unit and sequence, just as stringAdapter serves ticket_id,
   * value, label and created_ts.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "format")

  /**
   * Only redeemed_at goes through this adapter, so it alone may be absent or explicitly null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "redeemedAt")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TourTicketDto").append(')') }

  override fun fromJson(reader: JsonReader): TourTicketDto {
    // Each local stays null until its key is read, so after the loop a null means the key was
    // missing. A duplicated key simply overwrites the earlier value.
    var id: Long? = null
    var ticketId: String? = null
    var format: Int? = null
    var value_: String? = null
    var label: String? = null
    var unit: Int? = null
    var createdTs: String? = null
    var redeemedAt: String? = null
    var sequence: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unrecognised key gives -1 without consuming the name, which is why that branch skips
      // both the name and the value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> ticketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticket_id", reader)
        2 -> format = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format",
            reader)
        3 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        4 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        5 -> unit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        6 -> createdTs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdTs",
            "created_ts", reader)
        // There is no null check here, so a JSON null is kept as null.
        7 -> redeemedAt = nullableStringAdapter.fromJson(reader)
        8 -> sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence",
            "sequence", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that was never read throws here, after the whole object has been consumed: an
    // object lacking only "sequence" still fails.
    return TourTicketDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticket_id", reader),
        format = format ?: throw Util.missingProperty("format", "format", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        createdTs = createdTs ?: throw Util.missingProperty("createdTs", "created_ts", reader),
        redeemedAt = redeemedAt,
        sequence = sequence ?: throw Util.missingProperty("sequence", "sequence", reader)
    )
  }

  /**
   * A null argument is refused outright, so callers needing null output must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TourTicketDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("ticket_id")
    stringAdapter.toJson(writer, value_.ticketId)
    writer.name("format")
    intAdapter.toJson(writer, value_.format)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("unit")
    intAdapter.toJson(writer, value_.unit)
    writer.name("created_ts")
    stringAdapter.toJson(writer, value_.createdTs)
    // The redeemed_at name is always written, even when the value is null.
    writer.name("redeemed_at")
    nullableStringAdapter.toJson(writer, value_.redeemedAt)
    writer.name("sequence")
    intAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
