/*
 * Holds one RxBus, created when this object is first accessed.
 */
package com.solvodex.client.base

object SingletonRxBusProvider {
    val BUS = RxBus()
}
