/*
 * Holds update timing, minimum displacement and accuracy priority for a location request;
 * displacement defaults to zero.
 */
package com.solvodex.client.location

data class LocationRequest(
    val intervalMillis: Long,
    val fastestIntervalMillis: Long,
    val smallestDisplacement: Float = 0f,
    val priority: Priority
) {
    enum class Priority {
        HIGH_ACCURACY,
        BALANCED_POWER_ACCURACY,
        LOW_POWER,
        PRIORITY_PASSIVE
    }
}
