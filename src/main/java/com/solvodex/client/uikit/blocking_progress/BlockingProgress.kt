/*
 * Callers toggle a blocking progress indicator, and observers read its state as a Boolean flow.
 */
package com.solvodex.client.uikit.blocking_progress

import kotlinx.coroutines.flow.Flow

interface BlockingProgress {
    fun setVisibility(visible: Boolean)
    fun observeRequests(): Flow<Boolean>
}
