/*
 * Holds one activity's details as an immutable data class; only id, version, type and name are
 * required, and all other fields may be null.
 */
package com.solvodex.client.v2.data.models.entity

/**
 * The generated equals compares every field, including the opening-hours and nearby lists.
 */
data class ActivityEntity(
    val activityId: Long,
    val version: Long,
    val type: Int,
    val name: String,
    val description: String?,
    val previewText: String?,
    val country: Int?,
    val website: String?,
    val address: String?,
    val email: String?,
    val phone: String?,
    val latitude: Double?,
    val longitude: Double?,
    val minDuration: Double?,
    val maxDuration: Double?,
    val googlePlaceId: String?,
    val paymentType: Int?,
    val priceType: Int?,
    val priceLevel: Int?,
    val costMin: Double?,
    val costMax: Double?,
    val currency: Long?,
    val costPrefix: String?,
    val costUnit: String?,
    val openingHours: List<OpeningHoursEmbedded>?,
    val timezone: String?,
    val nearby: List<Long>?

)
