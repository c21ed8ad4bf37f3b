/*
 * Exposes a three-tier device performance class whose int values equal the enum ordinals.
 */
package com.solvodex.client.features.feature_device_performance.domain

interface DevicePerformanceInteractor {
    val devicePerformanceClass: Class

    enum class Class(val value: Int) {
        LOW(0), MEDIUM(1), HIGH(2)
    }
}
