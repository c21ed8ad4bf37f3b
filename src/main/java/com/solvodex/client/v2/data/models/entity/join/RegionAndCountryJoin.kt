package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "region_and_country_join", primaryKeys = ["region_id", "country_id"])
data class RegionAndCountryJoin(
    @ColumnInfo(name = "region_id")
    val regionId: Long,
    @ColumnInfo(name = "country_id")
    val countryId: Long
)
