/*
 * Logs only the number of received tours, not their contents.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.domain.model.Dates

internal val logTours: (List<Dates>) -> Unit = { Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "received tours ${it.size}") }
