/*
 * Persists the performance class as an int in a private SharedPreferences file that is opened on
 * first access and returns DEFAULT when nothing has been written.
 */
package com.solvodex.client.features.feature_device_performance

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class DevicePerformanceStorageImpl(context: Context) : DevicePerformanceStorage {
    private val pref: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    override var devicePerformanceClass: Int
        get() = pref.getInt(DEVICE_PERFORMANCE_CLASS, DevicePerformanceStorage.DEFAULT)
        set(value) {
            // The androidx edit helper applies the change without committing, so the in-memory
            // preferences update at once and a following read sees the new value.
            pref.edit { putInt(DEVICE_PERFORMANCE_CLASS, value) }
        }

    private companion object {
        const val PREF_NAME = "device_performance_storage"
        const val DEVICE_PERFORMANCE_CLASS = "device_performance_class"
    }
}
