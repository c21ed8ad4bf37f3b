/*
 * Stores a list of ScheduleEmbedded as text, with entries joined by ",, " and each entry's fields
 * joined by "||||" in the order end, dates, start, enabled.
 */
package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter
import com.solvodex.client.v2.data.models.entity.ScheduleEmbedded

class ScheduleListConverter {

  companion object {

    private const val separator = "||||"

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<ScheduleEmbedded>?): String {
      return fromData?.joinToString(",, ") { embedded ->
        scheduleEmbeddedText(embedded)
      }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String): List<ScheduleEmbedded> {
      return if (toData.isEmpty()) {
        emptyList()
      } else {
        toData.split(",, ")
            .map {
              // Indexes follow the write order; a null end or start was stored as "" and reads
              // back as "", and toBoolean gives true only for "true", ignoring case.
              val bits = it.split(separator)
              ScheduleEmbedded(
                  bits[0],
                  StringListConverter.to(bits[1]),
                  bits[2],
                  bits[3].toBoolean()
              )
            }
      }
    }
  
    private fun scheduleEmbeddedText(embedded: ScheduleEmbedded) =
        listOf(embedded.end.orEmpty(), StringListConverter.from(embedded.dates), embedded.start.orEmpty(), embedded.enabled.toString())
            .joinToString(separator)
  }
}
