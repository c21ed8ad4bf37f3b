/*
 * Logs each new tracking trigger together with its user, using the string form of the Pair.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.model.User

internal val logTrackingTrigger: (Pair<LocationSharingInteractor.TrackingTrigger, User>) -> Unit = {
    Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "new trigger: $it")
}
