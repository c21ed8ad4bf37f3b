package com.solvodex.client.base

import io.reactivex.Observable

/**
 * Whether the device's location service is on.
 */
interface LocationStatusProvider {
    fun isOn(): Boolean
    /**
     * isOn answers once; observeStatus is for following changes over time.
     */
    fun observeStatus(): Observable<Boolean>
}
