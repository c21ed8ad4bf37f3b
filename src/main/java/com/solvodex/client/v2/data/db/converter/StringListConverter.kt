package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StringListConverter {

  companion object {

    private val adapter = Moshi.Builder().build()
        .adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    @TypeConverter
    @JvmStatic
    fun from(fromData: List<String>?): String {
      return fromData?.let { adapter.toJson(it) }.orEmpty()
    }

    @TypeConverter
    @JvmStatic
    fun to(toData: String): List<String> {
      // Lists are stored as a JSON array, so elements may hold ", ". Rows written before that were
      // joined with ", " and are still split on it; "" reads back as an empty list.
      return if (toData.isEmpty()) {
        emptyList()
      } else if (toData.startsWith("[")) {
        adapter.fromJson(toData)!!
      } else {
        toData.split(", ")
      }
    }
  }
}
