/*
 * Predicate that is true once the participants Data carries content; an empty but non-null list
 * still counts as loaded.
 */
package com.solvodex.client.ui.my_trips_details.details

import com.solvodex.client.base.Data
import com.solvodex.client.v2.domain.model.TourParticipant

internal object UsersLoadedCheck : (Data<List<TourParticipant>>) -> Boolean {

    override fun invoke(p1: Data<List<TourParticipant>>): Boolean {
        return p1.content != null
    }
}
