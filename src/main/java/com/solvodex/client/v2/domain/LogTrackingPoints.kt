/*
 * Logs a fixed message when the points change and ignores the list itself.
 */
package com.solvodex.client.v2.domain

import android.location.Location
import com.solvodex.client.logger.Logger

internal val logTrackingPoints: (List<Location>) -> Unit = { Logger.log(Logger.Priority.INFO, "LocationSharingInteractor", "points changed") }
