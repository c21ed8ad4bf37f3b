/*
 * Stores a list of DayTimeEmbedded as text, each entry written as day, "|", time and entries
 * joined with ", ", so [(1, "0900"), (2, "1000")] becomes "1|0900, 2|1000"; to parses that back.
 */
package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter
import com.solvodex.client.v2.data.models.entity.DayTimeEmbedded

class DayTimeEmbeddedListConverter {

  companion object {
    private const val separator = "|"

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<DayTimeEmbedded>?): String {
      return fromData?.joinToString { it.dayTimeEmbeddedText() }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String): List<DayTimeEmbedded> {
      // An empty string, which from writes for a null or empty list, reads back as an empty list;
      // a non-numeric day makes toInt throw.
      return if (toData.isNotEmpty()) {
        toData.split(", ")
            .map {
              val bits = it.split(separator)
              DayTimeEmbedded(bits[0].toInt(), bits[1])
            }
      } else {
        emptyList()
      }
    }
  
    private fun DayTimeEmbedded.dayTimeEmbeddedText() = "$day$separator$time"
  }
}
