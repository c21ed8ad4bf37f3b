package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter

class StringListConverter {

  companion object {

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<String>?): String {
      return fromData?.joinToString().orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String): List<String> {
      // An empty list and a list with one empty string both store "", and both read back as an
      // empty list.
      return if (toData.isEmpty()) {
        emptyList()
      } else {
        toData.split(", ")
      }
    }
  }
}
