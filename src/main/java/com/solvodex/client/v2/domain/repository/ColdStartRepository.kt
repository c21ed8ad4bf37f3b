/*
 * Declares a cold-start step and a suspending wait for it to complete.
 */
package com.solvodex.client.v2.domain.repository

interface ColdStartRepository {

    suspend fun doColdStart()

    suspend fun awaitColdStartCompleted()
}
