/*
 * Stores PermissionsEmbedded as JSON by mapping it to PermissionsDto and serialising it with the
 * JsonConverter from NetworkComponent, and reads it back by parsing a PermissionsDto and mapping
 * it to the entity.
 */
package com.solvodex.client.v2.data.db.converter

import androidx.room.TypeConverter
import com.solvodex.client.v2.data.json.JsonConverter
import com.solvodex.client.v2.data.mapper.toDto
import com.solvodex.client.v2.data.mapper.toEntity
import com.solvodex.client.v2.data.models.dto.PermissionsDto
import com.solvodex.client.v2.data.models.entity.PermissionsEmbedded
import com.solvodex.client.v2.di.NetworkComponent
import com.google.common.reflect.TypeToken

class PermissionsEmbeddedConverter {

  companion object {
    private val jsonConverter: JsonConverter = NetworkComponent.factory.jsonConverter
    /**
     * The PermissionsDto type is built once and used by both toJson and fromJson.
     */
    private val type = object : TypeToken<PermissionsDto>() {}.type

    @TypeConverter
    @JvmStatic
    fun to(data: PermissionsEmbedded): String {
      return jsonConverter.toJson(data.toDto(), type)
    }

    @TypeConverter
    @JvmStatic
    fun from(data: String): PermissionsEmbedded? {
      // When fromJson gives null, the column reads back as a null entity.
      return jsonConverter.fromJson<PermissionsDto>(data, type)?.toEntity()
    }
  }
}
