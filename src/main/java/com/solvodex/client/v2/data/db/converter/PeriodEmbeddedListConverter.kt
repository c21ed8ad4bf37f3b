/*
 * Stores each PeriodEmbedded as its open and close lists, each written by
 * DayTimeEmbeddedListConverter, joined by "||", with periods joined by ", ", so open [1|0900] and
 * close [1|1700] become "1|0900||1|1700".
 */
package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter
import com.solvodex.client.v2.data.models.entity.PeriodEmbedded

class PeriodEmbeddedListConverter {

  companion object {
    private const val separator = "||"

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<PeriodEmbedded>?): String {
      return fromData?.joinToString { it.periodEmbeddedText() }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String): List<PeriodEmbedded> {
      return if (toData.isNotEmpty()) {
        toData.split(", ")
            .map {
              // bits[0] holds the open text and bits[1] the close text; a piece without "||" makes
              // bits[1] throw.
              val bits = it.split(separator)
              PeriodEmbedded(
                  DayTimeEmbeddedListConverter.to(bits[0]),
                  DayTimeEmbeddedListConverter.to(bits[1])
              )
            }
      } else {
        emptyList()
      }
    }
  
    private fun PeriodEmbedded.periodEmbeddedText() =
        DayTimeEmbeddedListConverter.from(open) + separator + DayTimeEmbeddedListConverter.from(close)
  }
}
