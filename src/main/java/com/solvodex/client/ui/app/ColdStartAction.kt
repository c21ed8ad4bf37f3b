/*
 * Suspends while the presentation model's cold-start repository performs its cold start.
 */
package com.solvodex.client.ui.app

internal class ColdStartAction(private val pm: AppPm) {
    suspend operator fun invoke() {
        pm.coldStartRepository.doColdStart()
    }
}
