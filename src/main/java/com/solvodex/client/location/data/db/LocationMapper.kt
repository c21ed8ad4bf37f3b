/*
 * Converts between Android Location objects and stored location rows, carrying only latitude,
 * longitude, provider and time across.
 */
package com.solvodex.client.location.data.db

import android.location.Location
import com.solvodex.client.location.data.db.entity.LocationEntity

internal fun Location.toEntity(): LocationEntity = LocationEntity(latitude, longitude, provider, time)

internal fun LocationEntity.toDomain(): Location = Location(provider).also {
    it.latitude = latitude
    it.longitude = longitude
    it.time = time
}
