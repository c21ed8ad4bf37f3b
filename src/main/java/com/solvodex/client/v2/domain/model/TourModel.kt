/*
 * Wraps a single Tour as a domain model.
 */
package com.solvodex.client.v2.domain.model

data class TourModel(
    val tour: Tour
)
