/*
 * Describes a named, versioned group of Country entries that carries a CardArrangement and an Int
 * sequence.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.CardArrangement

data class Region(
    val regionId: Long,
    val version: Long,
    val name: String,
    val countries: List<Country>,
    val cardArrangement: CardArrangement,
    val sequence: Int,
)
