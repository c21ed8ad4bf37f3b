/*
 * Attaches a region's countries. Room collects every CountryEntity row whose region_id equals this
 * region's region_id and expands each row into a CountryRelation.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.CountryEntity
import com.solvodex.client.v2.data.models.entity.RegionEntity

data class RegionRelation(
        @Embedded
        val region: RegionEntity,
        @Relation(
                parentColumn = "region_id",
                entityColumn = "region_id",
                entity = CountryEntity::class
        )
        val countryRelations: List<CountryRelation>
)
