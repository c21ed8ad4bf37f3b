/*
 * Converts the app's LocationRequest and Priority into Play Services equivalents by copying
 * interval, minimum update interval, minimum distance and priority into the library's builder.
 */
@file:JvmName("GoogleLocationProviderKt")

package com.solvodex.client.location

import com.google.android.gms.location.LocationRequest as ProviderRequest

fun LocationRequest.toGms(): ProviderRequest {
    // The builder constructor takes the regular interval, while fastestIntervalMillis becomes the
    // minimum update interval.
    val locationRequest = ProviderRequest.Builder(intervalMillis)
        .setMinUpdateIntervalMillis(fastestIntervalMillis)
        .setMinUpdateDistanceMeters(smallestDisplacement)
        .setPriority(priority.toGms())
        .build()
    return locationRequest
}

fun LocationRequest.Priority.toGms(): Int =
    when (this) {
        LocationRequest.Priority.HIGH_ACCURACY -> ProviderRequest.PRIORITY_HIGH_ACCURACY
        LocationRequest.Priority.BALANCED_POWER_ACCURACY -> ProviderRequest.PRIORITY_BALANCED_POWER_ACCURACY
        LocationRequest.Priority.LOW_POWER -> ProviderRequest.PRIORITY_LOW_POWER
        // The passive value maps to the library's no-power constant.
        LocationRequest.Priority.PRIORITY_PASSIVE -> ProviderRequest.PRIORITY_NO_POWER
    }
