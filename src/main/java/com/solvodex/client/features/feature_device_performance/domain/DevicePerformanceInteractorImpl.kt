/*
 * Works out the device's performance tier once and caches it. The getter reads storage, and only
 * when storage holds DEFAULT does it run the classification and write the tier's value back. On
 * Android 12 and later, classification first hashes the SoC model name and returns LOW if the hash
 * is in a fixed list. Otherwise it averages the per-core maximum frequencies read from sysfs and
 * reads the app memory class and the total RAM. It then applies the LOW thresholds, then the
 * MEDIUM thresholds, and falls back to HIGH.
 */
package com.solvodex.client.features.feature_device_performance.domain

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.solvodex.client.base.ContextProvider
import com.solvodex.client.features.feature_device_performance.DevicePerformanceStorage
import com.solvodex.client.logger.Logger
import java.io.RandomAccessFile
import java.util.Locale
import kotlin.math.ceil

class DevicePerformanceInteractorImpl(
    private val contextProvider: ContextProvider,
    private val storage: DevicePerformanceStorage,
) : DevicePerformanceInteractor {

    override val devicePerformanceClass: DevicePerformanceInteractor.Class
        get() {
            val devicePerformanceClass = storage.devicePerformanceClass

            val allowedPerformanceClass = if (devicePerformanceClass == DevicePerformanceStorage.DEFAULT) {
                // This runs only when nothing is stored yet, and the result is persisted so that
                // later reads skip the sysfs and memory probes.
                calculateDevicePerformanceClass()
                    .also { storage.devicePerformanceClass = it.value }
            } else {
                // The stored int is used as an index into values(), which relies on each tier's
                // value being equal to its ordinal, in the range 0..2.
                DevicePerformanceInteractor.Class.values()[devicePerformanceClass]
            }

            Logger.log(Logger.Priority.DEBUG, TAG, "Device performance class: $allowedPerformanceClass")
            return allowedPerformanceClass
        }

    @Suppress("KotlinConstantConditions")
    private fun calculateDevicePerformanceClass(): DevicePerformanceInteractor.Class {
        val androidVersion = Build.VERSION.SDK_INT
        val cpuCount = Runtime.getRuntime().availableProcessors()
        val activityManager = contextProvider.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This is the per-app heap limit in megabytes, and it feeds both the LOW and the MEDIUM
        // thresholds.
        val memoryClass = activityManager.memoryClass

        var manufacturerCpuSocCheck = false
        // Build.SOC_MODEL exists only from API 31, so older devices skip straight to the frequency
        // and memory checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The model name is upper-cased before hashing because LOW_SOC holds hashes of
            // upper-cased names, compared with String.hashCode.
            val deviceHardware = Build.SOC_MODEL.uppercase(Locale.getDefault())
            for (i in LOW_SOC.indices) {
                if (LOW_SOC[i] == deviceHardware.hashCode()) {
                    manufacturerCpuSocCheck = true
                    break
                }
            }
            if (manufacturerCpuSocCheck) {
                val devicePerformanceClass = DevicePerformanceInteractor.Class.LOW
                Logger.log(Logger.Priority.DEBUG, TAG, "${devicePerformanceClass} based on LOW_SOC list")
                return devicePerformanceClass
            }
        }

        var maxCpuFreq = 0
        var freqResolved = 0
        // Each core's cpuinfo_max_freq is read separately. A core whose file is missing or
        // unreadable throws, is caught, and is left out of both the sum and the count.
        for (i in 0 until cpuCount) {
            try {
                val reader = RandomAccessFile(
                    String.format(
                        Locale.ENGLISH,
                        "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq",
                        i
                    ),
                    "r"
                )
                val line = reader.readLine()
                if (line != null) {
                    // The file holds kHz, so dividing by 1000 gives MHz; for example, "1804800"
                    // becomes 1804.
                    val freqBound = parseInt(line) / 1000
                    maxCpuFreq += freqBound
                    freqResolved++
                }
                reader.close()
            } catch(_: Throwable) {
                // ignore
            }
        }
        if (freqResolved == 0) {
            // -1 marks an unknown frequency, and the threshold checks below test for it.
            maxCpuFreq = -1
        } else {
            // The average is rounded up; for example, cores at 1804, 2400 and 2400 MHz give 6604 /
            // 3 = 2201.33, which becomes 2202.
            maxCpuFreq = ceil(maxCpuFreq.toFloat() / freqResolved).toInt()
        }

        val totalRam = try {
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            // totalMem is in bytes, and -1 stands for a failed lookup.
            memInfo.totalMem
        } catch (_: Exception) {
            -1L
        }

        var devicePerformanceClass: DevicePerformanceInteractor.Class? = null
        // The result is LOW if any of these hold: two cores or fewer; a memory class of 100 MB or
        // less; four cores or fewer with a known average of 1250 MHz or less; four cores or fewer
        // with an average of 1300 MHz or less (which includes the unknown -1), a memory class of
        // 128 MB or less and API 24 or lower; or a known total RAM below 2 GiB.
        if (cpuCount <= 2 || memoryClass <= 100 || (cpuCount <= 4 && maxCpuFreq != -1 && maxCpuFreq <= 1250) || (cpuCount <= 4 && maxCpuFreq <= 1300 && memoryClass <= 128 && androidVersion <= 24) || (totalRam.let { it != -1L && it < 2L * 0x40000000 })) {
            devicePerformanceClass = DevicePerformanceInteractor.Class.LOW
        } else if (cpuCount < 8 || memoryClass <= 160 || (if (maxCpuFreq != -1) maxCpuFreq <= 2055 else cpuCount == 8 && androidVersion <= 23)) {
            devicePerformanceClass = DevicePerformanceInteractor.Class.MEDIUM
        } else if (devicePerformanceClass == null) {
            devicePerformanceClass = DevicePerformanceInteractor.Class.HIGH
        }

        Logger.log(
            Logger.Priority.DEBUG, TAG, buildString {
                append("$devicePerformanceClass")
                append(", cpu_count=$cpuCount")
                append(", max_cpu_freq=$maxCpuFreq")
                append(", memory_class=$memoryClass")
                append(", android_version=$androidVersion")
                append(", manufacture=${Build.MANUFACTURER}")
            }
        )

        return devicePerformanceClass
    }

    // Digits are accumulated as a negative number and the sign is flipped at the end; characters are not validated
    private fun parseInt(text: String): Int {
        val length = text.length
        var result = 0
        // An empty line throws here, and the exception is swallowed by the caller's catch, which
        // skips that core.
        val isNegative = text[0] == '-'
        if (!isNegative) {
            result = '0'.code - text[0].code
        }
        for (index in 1 until length) {
            // For example, "1804800" goes -1, -18, -180, -1804 and so on down to -1804800, and the
            // sign flip then returns 1804800.
            result = result * 10 + '0'.code - text[index].code
        }
        // For "-5" the first character is skipped, the loop gives 0 * 10 + 48 - 53 = -5, and that
        // value is returned unchanged.
        return if (isNegative) result else -result
    }


    private companion object {
        private const val TAG = "DevicePerformanceInteractorImpl"

        // Hash codes of upper-cased SoC model names that are treated as low-end
        private val LOW_SOC = intArrayOf(
            -1775228513,
            802464304,
            802464333,
            802464302,
            2067362118,
            2067362060,
            2067362084,
            2067362241,
            2067362117,
            2067361998,
            -1853602818
        )
    }
}
