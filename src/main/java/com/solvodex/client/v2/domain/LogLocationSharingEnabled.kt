/*
 * Logs the received location sharing enabled flag, which may be null.
 */
package com.solvodex.client.v2.domain

import com.solvodex.client.logger.Logger

internal val logLocationSharingEnabled: (Boolean?) -> Unit = { Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "received location sharing enabled $it") }
