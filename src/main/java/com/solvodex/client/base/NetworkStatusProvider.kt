/*
 * Reports connectivity as a current value, a coroutine Flow or an Rx Observable.
 */
package com.solvodex.client.base

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

interface NetworkStatusProvider {
    fun observeNetworkStatus(): Flow<Boolean>
    fun isConnected(): Boolean
    fun observeNetworkStatusRx(): Observable<Boolean>
}
