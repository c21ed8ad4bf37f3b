/*
 * Stores an integer device performance class, using -1 when none has been saved yet.
 */
package com.solvodex.client.features.feature_device_performance

interface DevicePerformanceStorage {

    var devicePerformanceClass: Int

    companion object {
        const val DEFAULT = -1
    }
}
