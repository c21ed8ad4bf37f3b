/*
 * Contract that reports whether a camera can currently be used.
 */
package com.solvodex.client.base

interface CameraChecker {
    fun isCameraAvailable(): Boolean
}
