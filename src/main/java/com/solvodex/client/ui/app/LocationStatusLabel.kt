/*
 * Builds a label by prefixing the status's string form with "Location status: ".
 */
package com.solvodex.client.ui.app

import com.solvodex.client.v2.domain.model.enum_.LocationStatus

private object LocationStatusLabel : (LocationStatus) -> String {
    override fun invoke(status: LocationStatus) = "Location status: $status"
}
