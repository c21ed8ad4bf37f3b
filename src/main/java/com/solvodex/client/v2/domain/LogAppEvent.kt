/*
 * Logs at info level the name of each received lifecycle event, leaving out the user half of the
 * pair.
 */
package com.solvodex.client.v2.domain

import androidx.lifecycle.Lifecycle
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.model.User

internal val logAppEvent: (Pair<Lifecycle.Event, User>) -> Unit = {
    Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "received app event ${it.first.name}")
}
