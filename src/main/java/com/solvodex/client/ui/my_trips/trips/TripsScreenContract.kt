/*
 * Declares the trips screen's types: its parcelable input, the item list it shows, its domain
 * state and a sealed parcel type.
 */
package com.solvodex.client.ui.my_trips.trips

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.items.Item
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.TripsModel
import com.solvodex.client.v2.domain.model.User

import kotlinx.parcelize.Parcelize

interface TripsScreenContract {

    @Parcelize
    data class InputData(
        val tourId: Long?
    ) : IOData.Input

    data class UiState(
        val items: List<Item>
    ) : State.Ui

    data class DomainState(
        val isSyncing: Boolean,
        val user: Data<User>,
        val model: Data<TripsModel>,
        val timestamp: Long
    ) : State.Domain

    /**
     * TourDetails bundles a tour together with its user.
     */
    sealed interface Parcel {

        data class TourDetails(val tour: Tour, val user: User) : Parcel

    }

}
