/*
 * Wraps a single TourActivity in its own data class and adds no fields.
 */
package com.solvodex.client.v2.domain.model

data class TourActivityModel(
    val tourActivity: TourActivity
)
