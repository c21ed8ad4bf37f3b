/*
 * Maps a region to its nullable region id, for use as a selector.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.Region

internal object RegionIdSelector : (Region) -> Long? {
    override fun invoke(region: Region) = region.regionId
}
