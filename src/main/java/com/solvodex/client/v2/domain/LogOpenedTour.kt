/*
 * Logs the opened tour id read from the Optional's value at info level.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.base.Optional
import com.solvodex.client.logger.Logger

internal val logOpenedTour: (Optional<Long>) -> Unit = { Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "received opened tour ${it.value}") }
