/*
 * Stores a list of Int as its ", "-joined text, so [1, 2] becomes "1, 2"; null is written as "",
 * null or "" reads back empty, and a non-numeric piece makes toInt throw.
 */
package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter

class IntListConverter {

  companion object {

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<Int>?): String {
      return fromData?.joinToString().orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String?): List<Int> {
      return if (toData.isNullOrEmpty()) {
        emptyList()
      } else {
        toData.split(", ").map { it.toInt() }
      }
    }
  }
}
