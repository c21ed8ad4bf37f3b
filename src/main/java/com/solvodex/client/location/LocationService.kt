package com.solvodex.client.location

/**
 * Starts and stops the location foreground service.
 */
interface LocationService {
    /**
     * Counterpart of stop; both act on one location foreground service.
     */
    fun start()

    fun stop()
}
