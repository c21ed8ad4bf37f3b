/*
 * Wraps the list of tours returned as one trips value.
 */
package com.solvodex.client.v2.domain.model

data class TripsModel(
        val tours: List<Tour>
)
