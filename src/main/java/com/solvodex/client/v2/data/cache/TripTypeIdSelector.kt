/*
 * Exposes one shared function object that reads the nullable tripTypeId from a TripType.
 */
package com.solvodex.client.v2.data.cache

import com.solvodex.client.v2.domain.model.TripType

internal object TripTypeIdSelector : (TripType) -> Long? by { it.tripTypeId }
