/*
 * Logs each received location sharing event in its string form.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.logger.Logger

internal val logScheduledEvent: (LocationSharingScheduledEvent) -> Unit = { event ->
    Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "received scheduled event: $event")
}
