/*
 * Flattens a list of OpeningHoursEmbedded into one string, where each entry is openNow, the
 * periods text from PeriodEmbeddedListConverter and the weekday text from StringListConverter,
 * joined by "|||", and entries are joined by ", ". to reverses this and hands the nested parts
 * back to the same two converters.
 */
package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter
import com.solvodex.client.v2.data.models.entity.OpeningHoursEmbedded

class OpeningHoursListConverter {

  companion object {
    private const val separator = "|||"

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<OpeningHoursEmbedded>?): String {
      // A null weekdayText is written as the literal text "null" by the string template.
      return fromData?.joinToString { embedded ->
        "${embedded.openNow}${separator}" +
            "${PeriodEmbeddedListConverter.from(embedded.periods)}${separator}" +
            "${embedded.weekdayText?.let { StringListConverter.from(it) }}"
      }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String): List<OpeningHoursEmbedded> {
      return if (toData.isEmpty()) {
        emptyList()
      } else {
        // Entries split on ", ", but the nested period and weekday lists use the same delimiter,
        // so pieces are regrouped into entries, each of which starts with its openNow value.
        toData.split(", ")
            .fold(mutableListOf<String>()) { entries, piece ->
              if (entries.isEmpty() ||
                  piece.substringBefore(separator, "") in setOf("true", "false", "null")) {
                entries.add(piece)
              } else {
                entries[entries.lastIndex] = entries.last() + ", " + piece
              }
              entries
            }
            .map {
              val bits = it.split(separator)
              // bits[1] is the periods text and bits[2] the weekday text; getOrNull gives a null
              // weekdayText when the third part is absent.
              return@map OpeningHoursEmbedded(
                  bits[0].toBoolean(),
                  PeriodEmbeddedListConverter.to(bits[1]),
                  bits.getOrNull(2)?.let { to -> StringListConverter.to(to) }
              )
            }
      }
    }
  }
}
