/*
 * Builds a region with its countries for storage, then turns that relation into a domain region.
 * Country relations are not built here: the caller passes all of them keyed by id, and each region
 * picks its own by countryIds.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.AssignTo
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.mapper.enum_.toCardArrangement
import com.solvodex.client.v2.data.models.dto.RegionDto
import com.solvodex.client.v2.data.models.entity.RegionEntity
import com.solvodex.client.v2.data.models.entity.relation.CountryRelation
import com.solvodex.client.v2.data.models.entity.relation.RegionRelation
import com.solvodex.client.v2.domain.model.Region

private const val TAG = "RegionMapper"

/**
 * Looks up each country id in the map. A miss is logged as an error, with an assign_to tag added
 * when AssignTo.DET has one, and is then dropped by mapNotNull. For ids [1, 2] with only 1 known,
 * the relation holds one country and one error is logged. A null countryIds gives an empty list.
 */
fun RegionDto.toRelation(
    version: Long,
    allCountryRelations: Map<Long, CountryRelation>,
): RegionRelation {
    return RegionRelation(
        region = toEntity(version),
        countryRelations = countryIds?.mapNotNull { countryId ->
            allCountryRelations[countryId].also {
                if (it == null) Logger.log(
                    Logger.Priority.ERROR,
                    TAG,
                    "Country not found",
                    null,
                    buildMap {
                        put("region_id", id.toString())
                        put("country_id", countryId.toString())
                        AssignTo.DET.tag?.let { tag -> put("assign_to", tag) }
                    },
                )
            }
        } ?: emptyList()
    )
}

fun RegionDto.toEntity(version: Long): RegionEntity {
    return RegionEntity(
        regionId = id,
        version = version,
        name = name,
        cardArrangement = cardArrangement,
        sequence = sequence,
    )
}

/**
 * Converts each country relation in list order and turns the stored card arrangement into its
 * domain value.
 */
fun RegionRelation.toDomain(): Region {
    return Region(
        regionId = region.regionId,
        version = region.version,
        name = region.name,
        countries = countryRelations.map { it.toDomain() },
        cardArrangement = region.cardArrangement.toCardArrangement(),
        sequence = region.sequence,
    )
}
