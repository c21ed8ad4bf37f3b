/*
 * Two document origins, FROM_ACTIVITY or FROM_TOUR_ACTIVITY, with no attached data.
 */
package com.solvodex.client.v2.domain.model.enum_

enum class OntripDocumentsType {
    FROM_ACTIVITY,
    FROM_TOUR_ACTIVITY
}
