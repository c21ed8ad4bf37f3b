package com.solvodex.client.features.feature_image_panorama

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Reads the device's azimuth and pitch, in degrees, from the rotation vector sensor while resumed.
 */
internal class ImagePanoramaCompass(context: Context) : SensorEventListener {

    data class Result(
        val azimuth: Float,
        val pitch: Float
    )

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    /**
     * Completed by the first reading only. Later calls to complete are ignored.
     */
    private val firstResult = CompletableDeferred<Result>()

    /**
     * Written from sensor callbacks and read from coroutines. Volatile makes the latest reading
     * visible across threads.
     */
    @Volatile
    private var result: Result? = null

    fun onResume() {
        // Does nothing on devices without the sensor.
        sensor?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    fun onPause() {
        // Unregisters this listener from every sensor.
        sensorManager.unregisterListener(this)
    }

    /**
     * The latest reading; without one yet it waits up to a second for the first. Null when the
     * device has no such sensor or no reading came.
     */
    suspend fun getResult(): Result? {
        if (sensor == null) return null
        // Without a reading within a second, the result is null.
        return result ?: withTimeoutOrNull(FIRST_RESULT_TIMEOUT_MS) { firstResult.await() }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val rotationMatrix = FloatArray(9)
        val orientation = FloatArray(3)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        // Azimuth comes out in -180..180 degrees and pitch in -90..90 degrees.
        SensorManager.getOrientation(rotationMatrix, orientation)
        val value = Result(
            azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat(),
            pitch = Math.toDegrees(orientation[1].toDouble()).toFloat()
        )
        result = value
        firstResult.complete(value)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private companion object {
        const val FIRST_RESULT_TIMEOUT_MS = 1000L
    }
}
