/*
 * Describes one transport type by id, version and name, with optional icon and source.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.Source

data class TransportType(
    val transportTypeId: Long,
    val version: Long,
    val name: String,
    val icon: Image?,
    val source: Source?
)
