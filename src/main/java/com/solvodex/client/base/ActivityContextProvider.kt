/*
 * Exposes an activity-bound ContextProvider that may be null, so callers must handle absence.
 */
package com.solvodex.client.base

interface ActivityContextProvider {

    val activityContext: ContextProvider?
}
