/*
 * Two data sources, GOOGLE or CURATED_PLANET, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class Source {
    GOOGLE,
    CURATED_PLANET
}
